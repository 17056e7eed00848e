/*
 * Builds a full-screen, focusable popup from pop_dialog_layout with a title, a message and up to
 * two buttons. When a button is clicked, its view id goes to a ButtonCallback and the popup
 * closes. The positive button always shows; the negative one is hidden when its text is null.
 */
package com.fentalix.ad;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.screensaver.hyxu8.R;

public final class PopupDialog extends PopupWindow implements View.OnClickListener
{
    public PopupDialog( Context context, String title, String message, String posText,
            String negText, ButtonCallback callback )
    {
        super( context );
        mContext = context;
        mSelected = 0;
        mCallback = callback;

        LinearLayout popView = (LinearLayout) View.inflate( mContext, R.layout.pop_dialog_layout,
                null );

        TextView textView = (TextView) popView.findViewById( R.id.title );
        textView.setText( title );

        textView = (TextView) popView.findViewById( R.id.message );
        textView.setText( message );

        Button posButton = (Button) popView.findViewById( R.id.pos_button );
        posButton.setText( posText );
        posButton.setOnClickListener( this );

        Button negButton = (Button) popView.findViewById( R.id.nag_button );
        if ( negText == null )
        {
            negButton.setVisibility( View.GONE );
        }
        else
        {
            negButton.setText( negText );
            negButton.setOnClickListener( this );
        }
        this.setOutsideTouchable( true );

        this.setContentView( popView );
        this.setWidth( LayoutParams.FILL_PARENT );
        this.setHeight( LayoutParams.FILL_PARENT );
        this.setFocusable( true );
        this.setTouchable( true );
        // Color 0 is fully transparent, so only the inflated layout is visible.
        this.setBackgroundDrawable( new ColorDrawable( 0 ) );
    }

    public void showAt( View parent )
    {
        // 计算坐标的偏移量，使弹出框和PopupWindow中心对齐
        int xOffset = 0;
        // 如果想要弹出框和PopupWindow左对齐，只要将xOffset的赋值为0即可。
        xOffset += ( parent.getWidth() - this.getWidth() ) / 2;
        // Width and height were set to FILL_PARENT (-1), so getWidth() and getHeight() return -1.
        // For a 480x100 anchor, xOffset is (480+1)/2 = 240 and yOffset is -(100 - 0 + 1) = -101.
        int yOffset = 0;
        yOffset -= ( parent.getHeight() - this.getHeight() / 2 - this.getHeight() );
        // 显示弹框
        this.showAsDropDown( parent, xOffset, yOffset );
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    /**
     * The callback runs before the dismiss, so it can open another popup while this one is still
     * showing, as NoUseRightCallback does.
     */
    @Override
    public void onClick( View v )
    {
        mCallback.onButtonClick( v.getId() );
        super.dismiss();
    }

    private Context mContext;
    private int mSelected;
    private ButtonCallback mCallback;
}

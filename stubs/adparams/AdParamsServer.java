/*
 * Stand-in for the ad-params server, which cannot be had here: serves the params XML file
 * stubs/adparams/adparams.xml over HTTP on loopback, at the address of the app's ad_params_url
 * setting. Run: java -cp target/classes adparams.AdParamsServer
 */
package adparams;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class AdParamsServer
{
    public static final int PORT = 18093;

    private static HttpServer server;

    /** Starts serving, unless already started. */
    public static synchronized void start() throws IOException
    {
        if ( server != null )
        {
            return;
        }
        server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), PORT ), 0 );
        server.createContext( "/adparams.xml", exchange -> {
            final byte[] body = Files.readAllBytes( Paths.get( "stubs/adparams/adparams.xml" ) );
            exchange.getResponseHeaders().set( "Content-Type", "text/xml; charset=utf-8" );
            exchange.sendResponseHeaders( 200, body.length );
            try ( OutputStream out = exchange.getResponseBody() )
            {
                out.write( body );
            }
        } );
        server.start();
    }

    public static synchronized void stop()
    {
        if ( server != null )
        {
            server.stop( 0 );
            server = null;
        }
    }

    public static void main( final String[] args ) throws IOException
    {
        start();
        System.out.println( "ad params on http://localhost:" + PORT + "/adparams.xml" );
    }
}

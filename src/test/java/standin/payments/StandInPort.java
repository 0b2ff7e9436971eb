package standin.payments;

import java.net.BindException;

import javax.net.ssl.SSLContext;

/**
 * The payment stand-in on its fixed port. The ports are the machine's: GoChipTerminalTest and KioEMVTest both serve
 * on the gatewayTestUrl port (18443, the app's resource), and a test class of one build runs at the same time as the
 * same class of another build on this machine. Another test JVM's stand-in holds the port while its test runs, so
 * the bind is tried again until that one has stopped (bounded, in real time).
 */
public final class StandInPort {
    private StandInPort() {
    }

    /** Real time a test waits for another JVM's stand-in to free the port. */
    private static final long FREE_MS = 120_000;

    public static PaymentStandInServer serve(int port, SSLContext serverContext) throws Exception {
        long end = System.currentTimeMillis() + FREE_MS;
        while (true) {
            try {
                return new PaymentStandInServer(port, serverContext);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("port " + port + " was held by another process for " + FREE_MS / 1000 + " s", e);
                Thread.sleep(200);
            }
        }
    }
}

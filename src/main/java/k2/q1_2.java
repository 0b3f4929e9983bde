package k2;

import java.io.IOException;
import java.util.List;

/** No extractor could read the stream; failures holds the sniff failures. */
public class q1_2 extends IOException {
    public final List failures;

    public q1_2(String message, List failures) {
        super(message);
        this.failures = failures;
    }
}

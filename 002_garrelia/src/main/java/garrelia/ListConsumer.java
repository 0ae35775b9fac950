package garrelia;

import java.util.List;

/**
 * Receives a list to process.
 */
public interface ListConsumer {
    /**
     * Called with the list to handle. The raw type places no limit on the element type.
     */
    void process(List list);
}

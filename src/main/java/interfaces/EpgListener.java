package interfaces;

import java.util.ArrayList;

import model.EpgListing;

/**
 * Callback of an EPG request: onStart before it runs, onEnd with the listings read.
 */
public interface EpgListener {
    void onStart();

    void onEnd(ArrayList<EpgListing> listings);
}

package model;

import java.util.ArrayList;
import java.util.List;

/** One channel's EPG programmes; loading stays set until its fetch is done. */
public class ChannelEpg {
    public boolean loading = true;
    public List<EpgListing> listings = new ArrayList<>();
}

package com.sydalix.shaadstutus.statuscollection.DpFrag;

/**
 * The DP pager, over the favourite DP pictures.
 */
public class FavdpPagerActivity extends MainDocmemActivity {
}

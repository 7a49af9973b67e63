package com.sydalix.shaadstutus.statuscollection.mehdi;

/**
 * The Mehndi pager, over the favourite designs.
 */
public class FavmehdiPagerActivity extends MehdiviewpagerActivity {
}

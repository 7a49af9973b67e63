package com.sydalix.shaadstutus.statuscollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sydalix.shaadstutus.statuscollection.Activity.GifListActivity;
import com.sydalix.shaadstutus.statuscollection.Activity.LoginSplashActivity;
import com.sydalix.shaadstutus.statuscollection.GifModule.GIFPaginationAdapter;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifDetails;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifpagerActivity;
import com.sydalix.shaadstutus.statuscollection.Utilities.SharedPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The GIF section (job 8). */
public class GifSectionTest extends SectionTest {

    private static GifDetails gif(RecyclerView list, int pos) {
        return ((GIFPaginationAdapter) list.getAdapter()).getItem(pos);
    }

    /** Recent GIFs page by page; a category's GIFs; favourite (login first), download, share, WhatsApp, open. */
    @Test
    public void recentGifsCategoriesAndRowActions() {
        Activity main = open(R.id.tv_GIf);
        RecyclerView recent = shownList(main);
        assertEquals("Gif", ((TextView) main.findViewById(R.id.toolbartitletv)).getText().toString());
        assertEquals("Diwali 12", gif(recent, 0).getGf_name());
        scrollToEnd(recent, 21);
        assertEquals("Diwali 2", gif(recent, 10).getGf_name());

        tab(main, 1);
        row(shownList(main), 1).findViewById(R.id.card).performClick();
        Activity gifs = follow(main);
        assertTrue(gifs instanceof GifListActivity);
        RecyclerView list = loaded(gifs, R.id.recyclerview);
        View first = row(list, 0);
        GifDetails gif = gif(list, 0);
        assertEquals("Eid Mubarak 12", gif.getGf_name());
        assertEquals(11, items(list));

        first.findViewById(R.id.likeiv).performClick();
        assertEquals(LoginSplashActivity.class.getName(), started(gifs).getComponent().getClassName());
        logIn(gifs, "1");
        first.findViewById(R.id.likeiv).performClick();
        assertTrue(new SharedPreference().checkFavoriteItemgif(gif, gifs));

        first.findViewById(R.id.downloadiv).performClick();
        waitUntil("the GIF saved", () -> "Gif save into gallery".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Mirel's Status").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith(gif.getGf_name()) && saved[0].length() > 0);

        first.findViewById(R.id.shareiv).performClick();
        Intent share = started(gifs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", share.getType());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        first.findViewById(R.id.whatsappiv).performClick();
        assertEquals("com.whatsapp", started(gifs).getPackage());

        row(list, 2).findViewById(R.id.Image_card).performClick();
        Activity pager = follow(gifs);
        assertTrue(pager instanceof GifpagerActivity);
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.viewpager)).getCurrentItem());
    }
}

package com.sydalix.shaadstutus.statuscollection.RetrofitUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.sydalix.shaadstutus.statuscollection.DpFrag.Cat_wise_dp_Inner;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifResponse;
import com.sydalix.shaadstutus.statuscollection.Login_check;
import com.sydalix.shaadstutus.statuscollection.Model.Category;
import com.sydalix.shaadstutus.statuscollection.Model.Getprofile_Inner;
import com.sydalix.shaadstutus.statuscollection.Model.ImageList1;
import com.sydalix.shaadstutus.statuscollection.Model.Imagelist;
import com.sydalix.shaadstutus.statuscollection.Model.Videos;
import com.sydalix.shaadstutus.statuscollection.Model.VideosResult;
import com.sydalix.shaadstutus.statuscollection.Model.Videosv;
import com.sydalix.shaadstutus.statuscollection.TestBackend;
import com.sydalix.shaadstutus.statuscollection.UploadHelper;
import com.sydalix.shaadstutus.statuscollection.follower.FollowerlistModel;
import com.sydalix.shaadstutus.statuscollection.mehdi.Cat_wise_mahendi_Inner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

import retrofit2.Call;
import retrofit2.Response;

/** The app's Retrofit client and models against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        TestBackend.start();
    }

    private final VideoService api = RetrofitVideoApiBaseUrl.getClient().create(VideoService.class);

    private static <T> T get(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        assertEquals(200, response.code());
        return response.body();
    }

    /** More than one page; the last page holds the rest, and the page after it is empty with the same total. */
    private static <T> void assertPages(IntFunction<Call<T>> page, Function<T, List<?>> rows, ToIntFunction<T> total) throws IOException {
        T first = get(page.apply(1));
        int count = total.applyAsInt(first);
        int last = (count + 9) / 10;
        assertTrue(last > 1);
        assertEquals(10, rows.apply(first).size());
        assertEquals(count - (last - 1) * 10, rows.apply(get(page.apply(last))).size());
        T past = get(page.apply(last + 1));
        assertEquals(0, rows.apply(past).size());
        assertEquals(count, total.applyAsInt(past));
    }

    private static boolean isServed(String url) {
        return url.startsWith(System.getProperty("status.api"));
    }

    @Test
    public void pagedListsParseWithTheirTotals() throws IOException {
        assertPages(page -> api.getStatus(page, 1), Videos::getResults, Videos::getTotalimage);
        assertPages(api::get_status_urdu_asc, Videos::getResults, Videos::getTotalimage);
        assertPages(api::get_user_status, Videos::getResults, Videos::getTotalimage);
        assertPages(page -> api.getimagelist(3, page), Imagelist::getURDU_STATUS_APP, Imagelist::getTotalimage);
        assertPages(api::getRecentImagesListhindi, Imagelist::getURDU_STATUS_APP, Imagelist::getTotalimage);
        assertPages(page -> api.getmyStatusimage(page, 2), Imagelist::getURDU_STATUS_APP, Imagelist::getTotalimage);
        assertPages(api::getAllgameBets, GifResponse::getResults, gifs -> Integer.parseInt(gifs.getTotalimage()));
        assertPages(page -> api.getgiflist(2, page), GifResponse::getResults, gifs -> Integer.parseInt(gifs.getTotalimage()));
        assertPages(api::getHomePageVideos, Videosv::getResults, Videosv::getTotalResults);
        assertPages(page -> api.getCategoryWiseVideos("2", page, "NO"), Videosv::getResults, Videosv::getTotalResults);

        Videos statuses = get(api.get_status_english(1));
        VideosResult status = statuses.getResults().get(0);
        assertEquals(10, statuses.getLimit());
        assertEquals("1", status.getS_status());
        Integer.parseInt(status.getU_id());
        Integer.parseInt(status.getS_like());
        ImageList1 image = get(api.getimagelist(3, 1)).getURDU_STATUS_APP().get(0);
        assertEquals("3", image.getIc_id());
        assertTrue(isServed(image.getIm_image()));
        assertTrue(get(api.getgiflist(2, 1)).getResults().get(0).getGf_image().endsWith(".gif"));
        Videosv videos = get(api.getCategoryWiseVideos("2", 1, "NO"));
        assertEquals(2, videos.getTotalPages());
        assertEquals("2", videos.getResults().get(0).getCategories());
        assertTrue(videos.getResults().get(0).getVideourl().endsWith(".mp4"));
    }

    @Test
    public void categoriesAndPicturesParse() throws IOException {
        assertFalse(get(api.getimagecat()).getURDU_STATUS_APP().isEmpty());
        assertFalse(get(api.getgifcat()).getURDU_STATUS_APP().get(0).getGc_name().isEmpty());
        Category.CategoryResult videoCategory = get(api.getCategories()).getCategoryResults().get(0);
        assertTrue(isServed(videoCategory.getCat_image()));
        String dpCategory = get(api.get_dp_category()).getCategoryResults().get(1).getCat_id();
        List<Cat_wise_dp_Inner> dps = get(api.get_dp(dpCategory)).getURDU_STATUS_APP();
        assertTrue(isServed(dps.get(0).getD_image()));
        String mehndiCategory = get(api.get_mehdi_category()).getCategoryResults().get(0).getCat_id();
        List<Cat_wise_mahendi_Inner> designs = get(api.get_mehdi(mehndiCategory)).getURDU_STATUS_APP();
        assertFalse(designs.isEmpty());
    }

    @Test
    public void aUserRegistersLogsInAndUploads() throws IOException {
        String email = "reader@example.com";
        Login_check registered = get(api.user_register("Reader", email, "5550101", "", "secret")).getURDU_STATUS_APP().get(0);
        assertEquals("1", registered.getSuccess());
        int id = Integer.parseInt(registered.getId());
        assertEquals("0", get(api.user_register("Other", email, "5550102", "", "other")).getURDU_STATUS_APP().get(0).getSuccess());
        assertEquals(registered.getId(), get(api.users_login(email, "secret")).getURDU_STATUS_APP().get(0).getId());
        assertEquals("0", get(api.users_login(email, "wrong")).getURDU_STATUS_APP().get(0).getSuccess());

        Getprofile_Inner profile = get(api.getUserProfile(registered.getId())).getURDU_STATUS_APP().get(0);
        assertEquals("5550101", profile.getPhone());
        assertTrue(profile.getFollowers().isEmpty());
        FollowerlistModel follower = get(api.getUserProfile("1")).getURDU_STATUS_APP().get(0).getFollowers().get(0);
        Integer.parseInt(follower.getUser_id());
        assertTrue(isServed(follower.getUser_image()));

        assertEquals("1", get(api.getupload1("Reader", "" + id, "2", "First post")).getURDU_STATUS_APP().get(0).getSuccess());
        assertEquals("First post", get(api.getmyStatus(1, id)).getResults().get(0).getS_status_name());

        File file = File.createTempFile("picked", ".png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        byte[] picture = UploadHelper.getFileDataFromDrawable(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
        get(api.getupload1("Reader", "" + id, "image", Base64.encodeToString(picture, Base64.DEFAULT)));
        ImageList1 uploaded = get(api.getmyStatusimage(1, id)).getURDU_STATUS_APP().get(0);
        assertEquals("Reader", uploaded.getIm_name());
        assertEquals("" + id, uploaded.getIc_id());
        try (InputStream in = new URL(uploaded.getIm_image()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}

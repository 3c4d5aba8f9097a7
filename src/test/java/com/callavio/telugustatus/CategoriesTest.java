/*
 * Drives the categories tab and the category screen against the local test server that AppTestBase
 * starts. The tests cover: the category grid loading from the network, being cached in the
 * database and showing offline; the image and text tabs of a category; reloads that must not
 * duplicate rows; an offline start recovering through retry and paging; and the cards that open
 * web pages, links, the saver, the downloader, the gallery and frames. Network state is switched
 * by clearing or restoring the shadow ConnectivityManager's active network.
 */
package com.callavio.telugustatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callavio.telugustatus.Fragments.AllCategoryNew;
import com.callavio.telugustatus.api.MovieServiceOld;
import com.callavio.telugustatus.api.RetrofitManager;
import com.callavio.telugustatus.customframe.PersonalInfo;
import com.callavio.telugustatus.oldfragments.MainStatusOldServer;
import com.callavio.telugustatus.statussaver.WhatsappSaver;
import com.callavio.telugustatus.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest extends AppTestBase {

    /**
     * Tab 1 of DashBoard's static tabLayout is the categories tab. After one idle frame its
     * AllCategoryNew fragment must be attached with a view, or the test fails.
     */
    private static View categories(Activity dash) {
        DashBoard.tabLayout.getTabAt(1).view.performClick();
        idle();
        for (Fragment f : ((FragmentActivity) dash).getSupportFragmentManager().getFragments()) {
            if (f instanceof AllCategoryNew && f.getView() != null) return f.getView();
        }
        throw new AssertionError("no categories tab");
    }

    @Test
    public void theGridComesFromTheServerThenFromTheCacheAndATileOpensItsImagesAndTexts() throws Exception {
        RecyclerView grid = categories(launch()).findViewById(R.id.trend_recycler);
        // The grid must reach four tiles, and the database must then hold the same four. The
        // offline launch at the end reads those four rows back.
        waitUntil(() -> rows(grid) == 4);
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        waitUntil(() -> db.getMainGridItems().size() == 4);
        tap(grid, 0);
        // The tile's Intent carries its category id as "cat", and the tile's shown name must equal
        // the database's name for that id.
        Intent tile = nextStarted();
        assertEquals(CatPostNew.class.getName(), tile.getComponent().getClassName());
        assertEquals(text(row(grid, 0), R.id.catname), db.getCatName(tile.getIntExtra("cat", 0)));
        db.close();

        ViewPager tabs = follow(tile).findViewById(R.id.viewpager);
        // Page 0 lists image statuses (type 2) and page 1 lists text statuses (type 1), both
        // filtered by the tile's category.
        RecyclerView images = list(tabs);
        assertEquals(2, statusAt(images, 0).getType());
        assertEquals(tile.getIntExtra("cat", 0), statusAt(images, 0).getCat());
        tabs.setCurrentItem(1);
        RecyclerView texts = list(tabs);
        assertEquals(1, statusAt(texts, 0).getType());
        assertEquals(tile.getIntExtra("cat", 0), statusAt(texts, 0).getCat());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkConnected returns false. The new launch is checked
        // without waitUntil, so the cached tiles must appear within the frames that launch and
        // categories idle.
        shadowOf(cm).setActiveNetworkInfo(null);
        RecyclerView cached = categories(launch()).findViewById(R.id.trend_recycler);
        assertEquals(4, rows(cached));
    }

    @Test
    public void aCategoryOpenedAgainOnlineShowsItsCachedPageThenTheLivePageOnce() throws Exception {
        // Category 2 opened on its images tab. The first visit shows ids 20, 11 and 4, newest
        // first, and then a new image status is posted to category 2.
        Intent friendship = new Intent().putExtra("cat", 2).putExtra("index", 0);
        RecyclerView first = list(start(CatPostNew.class, friendship).findViewById(R.id.viewpager));
        waitUntil(() -> statusIds(first).equals(List.of(20, 11, 4)));
        new RetrofitManager(RuntimeEnvironment.getApplication()).getRetrofit().create(MovieServiceOld.class)
                .postStatus("u1", "{server}/img/rain.png", 2, 2).execute();

        RecyclerView again = list(start(CatPostNew.class, friendship).findViewById(R.id.viewpager));
        // On reopening, the cached page shows first and then the live one. The extra 300 ms and
        // idle let any second load land, and 21 must then appear once, ahead of the cached ids,
        // with no repeated rows.
        waitUntil(() -> statusIds(again).contains(21));
        Thread.sleep(300);
        idle();
        assertEquals(List.of(21, 20, 11, 4), statusIds(again));
    }

    @Test
    public void aCategoryOpenedOfflineLoadsItsNextPagesAfterRetry() throws Exception {
        MovieServiceOld live = new RetrofitManager(RuntimeEnvironment.getApplication()).getRetrofit().create(MovieServiceOld.class);
        // Six more image statuses give category 2 more than one page to load.
        for (int i = 0; i < 6; i++) live.postStatus("u1", "{server}/img/rain.png", 2, 2).execute();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored before the retry.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ViewPager tabs = start(CatPostNew.class, new Intent().putExtra("cat", 2)).findViewById(R.id.viewpager);
        View images = ((Fragment) tabs.getAdapter().instantiateItem(tabs, 0)).getView();
        waitUntil(() -> images.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        // The wait lets any late callbacks from the failed load run before the network comes back.
        Thread.sleep(300);
        idle();

        shadowOf(cm).setActiveNetworkInfo(online);
        images.findViewById(R.id.error_btn_retry).performClick();
        RecyclerView rv = images.findViewById(R.id.main_recycler);
        // Retry loads the first page as 9 rows. Scrolling to position 8, the last one, asks for
        // the next page, which brings the count to 10.
        waitUntil(() -> rows(rv) == 9);
        row(rv, 8);
        waitUntil(() -> rows(rv) == 10);
    }

    @Test
    public void theTextsTabLaidOutAgainFromTheCacheShowsItsFirstPageOnce() throws Exception {
        ViewPager tabs = start(CatPostNew.class, new Intent().putExtra("cat", 2).putExtra("index", 1)).findViewById(R.id.viewpager);
        RecyclerView rv = list(tabs);
        List<Integer> page = statusIds(rv);
        ((MainStatusOldServer) tabs.getAdapter().instantiateItem(tabs, 1)).setSingleline(true);
        waitUntil(() -> rows(rv) > 0);
        Thread.sleep(300);
        idle();
        assertEquals(page, statusIds(rv));
    }

    @Test
    public void dynamicCardsOpenTheWebViewTheBrowserOrTheAppNamed() throws Exception {
        RecyclerView cards = categories(launch()).findViewById(R.id.dynamic_recycler);
        waitUntil(() -> rows(cards) == 3);
        tap(cards, 0);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/page/festivals", web.getStringExtra("link"));
        tap(cards, 1);
        assertEquals("http://127.0.0.1:" + server.port() + "/page/about", nextStarted().getDataString());
        tap(cards, 2);
        assertEquals("market://details?id=com.whatsapp", nextStarted().getDataString());
    }

    @Test
    public void cardsOpenTheSaverAfterTheFolderGrantTheDownloaderGalleryAndFrames() throws Exception {
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        // A primary, emulated, mounted volume gives the app a storage volume to build its
        // folder-grant request from.
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(),
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
        Activity dash = launch();
        View tab = categories(dash);
        // The first tap shows a dialog, and its positive button starts ACTION_OPEN_DOCUMENT_TREE.
        // Feeding back a tree Uri as the result then starts WhatsappSaver, and a second tap starts
        // WhatsappSaver directly as the next Intent.
        tab.findViewById(R.id.whatsapp).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia");
        shadowOf(dash).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(WhatsappSaver.class.getName(), nextStarted().getComponent().getClassName());
        tab.findViewById(R.id.whatsapp).performClick();
        assertEquals(WhatsappSaver.class.getName(), nextStarted().getComponent().getClassName());

        tab.findViewById(R.id.nowatermark).performClick();
        // The downloader and the gallery are the same screen, told apart by the "which" extra: 0
        // from nowatermark, 1 from gallary.
        assertEquals(0, nextStarted().getIntExtra("which", -1));
        tab.findViewById(R.id.gallary).performClick();
        assertEquals(1, nextStarted().getIntExtra("which", -1));
        tab.findViewById(R.id.frame_card).performClick();
        assertEquals(PersonalInfo.class.getName(), nextStarted().getComponent().getClassName());
    }
}

/*
 * Exercises the search screen opened from the Home tab. openSearch waits for the tag chips to
 * load, search fills the field and taps the button, and results reads the adapter's data list
 * directly so checks do not depend on which rows are bound. Replies arrive asynchronously, so
 * every check after an action waits with AppTestSupport.await. The second test first saves eleven
 * articles so that paging by ten has a second page, then uses failNext to make single requests
 * fail and checks how load-more and refresh recover.
 */
package com.prirazo.declutterclient.activity;

import static com.prirazo.declutterclient.fragment.HomeJobsTest.findText;
import static com.prirazo.declutterclient.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.prirazo.declutterclient.AppTestSupport;
import com.prirazo.declutterclient.MainActivity;
import com.prirazo.declutterclient.R;
import com.prirazo.declutterclient.adapter.SearchAdapter;
import com.prirazo.declutterclient.apiutils.API;
import com.prirazo.declutterclient.bean.home.IistArticleByTypeInfo;
import com.prirazo.declutterclient.fragment.HomeJobsTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 16: search from the Home tab by keyword or tag chip, paged results, a result opens its article. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** Lets the replies to this test's requests arrive and be handled before the next test starts. */
    @After
    public void settle() {
        AppTestSupport.settle();
    }

    /**
     * The Home tab's search bar starts SearchActivity, and its intent is built into a real screen.
     * The method returns only once at least one chip exists, meaning the tag request has been
     * answered.
     */
    static SearchActivity openSearch() {
        MainActivity main = HomeJobsTest.openHome();
        main.findViewById(R.id.tv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ViewGroup chips = search.findViewById(R.id.flowlayout_view);
        AppTestSupport.await(() -> chips.getChildCount() > 0);
        return search;
    }

    static RecyclerView list(SearchActivity s) {
        return s.findViewById(R.id.swipe_target);
    }

    static List<IistArticleByTypeInfo.RowsBean> results(SearchActivity s) {
        // Reads the adapter's data rather than the views, so rows that are scrolled off still
        // count.
        return ((SearchAdapter) list(s).getAdapter()).getDataList();
    }

    static void search(SearchActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.search_edit)).setText(keyword);
        s.findViewById(R.id.tv_search).performClick();
    }

    @Test
    public void job16_keywordOrChip_listsMatchingArticles_rowOpensArticle() {
        SearchActivity s = openSearch();
        ViewGroup chips = s.findViewById(R.id.flowlayout_view);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Each chip is a ViewGroup whose first child is its label TextView.
            labels.add(((TextView) ((ViewGroup) chips.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        assertEquals(Arrays.asList("衣柜", "换季", "厨房", "断舍离", "儿童房", "书房"), labels);

        // The keyword is padded with spaces, and the results are checked against the bare word.
        search(s, " 收纳 ");
        AppTestSupport.await(() -> !results(s).isEmpty());
        // The results panel replaces the chip panel.
        assertEquals(View.GONE, s.findViewById(R.id.ll_search_label).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_search_content).getVisibility());
        List<Integer> ids = new ArrayList<>();
        for (IistArticleByTypeInfo.RowsBean r : results(s)) {
            assertTrue(r.getTitle(), r.getTitle().contains("收纳"));
            ids.add(r.getArticleId());
        }
        // The server's data includes articles 1 and 4 among the matches.
        assertTrue(ids.contains(1) && ids.contains(4));
        View first = list(s).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(results(s).get(0).getTitle(), ((TextView) first.findViewById(R.id.tv_article_title)).getText().toString());
        // A row contains icon_article only when the cover HTML is non-empty. findViewById returns
        // null otherwise, so comparing the two booleans covers both cases.
        assertEquals(results(s).get(0).getCoverHtml().isEmpty(), first.findViewById(R.id.icon_article) == null);
        first.performClick();
        // Tapping a row starts DetialActivity with the article id as a string and type "3".
        Intent open = shadowOf(s).getNextStartedActivity();
        assertEquals(DetialActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(results(s).get(0).getArticleId()), open.getStringExtra("articleId"));
        assertEquals("3", open.getStringExtra("type"));

        // back from the results returns to the chips; a chip searches by its tag
        s.findViewById(R.id.rl_back).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_search_label).getVisibility());
        assertFalse(s.isFinishing());
        // The chip is picked by the index of its label in the list read above.
        chips.getChildAt(labels.indexOf("厨房")).performClick();
        AppTestSupport.await(() -> s.findViewById(R.id.ll_search_content).getVisibility() == View.VISIBLE && !results(s).isEmpty());
        // The chip's tag goes into the field's hint, not its text.
        assertEquals("厨房", ((EditText) s.findViewById(R.id.search_edit)).getHint().toString());
        // In the tag results, article 2 comes last.
        assertEquals(2, results(s).get(results(s).size() - 1).getArticleId());
        for (IistArticleByTypeInfo.RowsBean r : results(s)) {
            // tagStr is comma-separated, and each result must carry the tag as one whole entry.
            assertTrue(r.getTagStr(), Arrays.asList(r.getTagStr().split(",")).contains("厨房"));
        }
    }

    @Test
    public void job16_emptyKeyword_noMatch_pagesAndRefresh() {
        HomeJobsTest.newUser();
        // Eleven articles is one more than a page of ten, so a second page exists.
        for (int i = 1; i <= 11; i++) {
            String title = "翻页搜索样例" + i;
            // The content is sent as Base64 of a paragraph. NO_WRAP keeps line breaks out of the
            // encoded text.
            String html = Base64.encodeToString(("<p>" + title + "</p>").getBytes(), Base64.NO_WRAP);
            call(cb -> API.ins().saveArticle("test", html, "", Arrays.asList("16"), "", title, "4", cb));
        }
        SearchActivity s = openSearch();
        // A keyword of only spaces is refused with a toast, and the chip panel stays in place.
        search(s, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_search_label).getVisibility());

        EditText edit = s.findViewById(R.id.search_edit);
        edit.setText("没有这样的文章");
        // The keyboard's search action triggers the same search as the button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No match shows the empty_string1 text.
        AppTestSupport.await(() -> findText(s.getWindow().getDecorView(), s.getString(R.string.empty_string1)) != null);

        search(s, "翻页搜索样例");
        AppTestSupport.await(() -> results(s).size() == 10);
        List<IistArticleByTypeInfo.RowsBean> firstPage = new ArrayList<>(results(s));
        assertNotNull(findText(s.getWindow().getDecorView(), firstPage.get(0).getTitle()));
        SwipeToLoadLayout swipe = s.findViewById(R.id.swipeToLoadLayout);
        // a failed load-more stops its indicator and keeps the list; the next one fetches page 2
        AppTestSupport.failNext(API.listArticleByType);
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> !swipe.isLoadingMore());
        // The list still equals the copy taken before the failed load-more.
        assertEquals(firstPage, results(s));
        assertNotNull(findText(s.getWindow().getDecorView(), firstPage.get(0).getTitle()));
        swipe.setLoadingMore(true);
        AppTestSupport.await(() -> results(s).size() > 10 && !swipe.isLoadingMore());
        // Page 2 is appended after the ten rows of page 1, which stay unchanged.
        assertEquals(firstPage, results(s).subList(0, 10));
        swipe.setRefreshing(true);
        // Refresh resets the list to the first page of ten.
        AppTestSupport.await(() -> results(s).size() == 10);
        // a failed refresh shows the error view and stops its indicator, so the next refresh loads again
        AppTestSupport.failNext(API.listArticleByType);
        swipe.setRefreshing(true);
        AppTestSupport.await(() -> findText(s.getWindow().getDecorView(), "网络异常，点击屏幕重新加载") != null);
        // After the error view, another refresh succeeds and the error text disappears.
        swipe.setRefreshing(true);
        AppTestSupport.await(() -> findText(s.getWindow().getDecorView(), "网络异常，点击屏幕重新加载") == null);
    }
}

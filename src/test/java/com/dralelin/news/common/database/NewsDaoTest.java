/*
 * Round-trips one article through NewsDao, keyed by original news id and a channel type passed as
 * a string. The detail is deleted first, so a row left over from an earlier run cannot break the
 * absence check. It is then saved with two image URLs and a caption map and read back. The checks
 * cover matching on both key parts, field values, the order of image URLs, and a picture without a
 * caption having no entry.
 */
package com.dralelin.news.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dralelin.news.common.model.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsDaoTest {

    private final NewsDao dao = new NewsDao(RuntimeEnvironment.getApplication());

    @Test
    public void storedArticleReadsBackWithItsPicturesAndCaptions() {
        dao.deleteNewsDetail("dao-o1", "2");
        assertFalse(dao.hasNewsDetail("dao-o1", "2"));
        NewsItem item = new NewsItem();
        item.setNewsId("dao-n1");
        item.setOriginalNewsId("dao-o1");
        item.setChannelType(2);
        item.setTitle("标题");
        item.setContent("<p>正文</p>");
        item.setImageUrls(Arrays.asList("http://a/1.png", "http://a/2.png"));
        Map<String, String> captions = new HashMap<String, String>();
        // Only the first image gets a caption, so the second must read back with no caption entry.
        captions.put("http://a/1.png", "第一张");
        item.setImageContents(captions);
        dao.saveNewsDetail(item);

        assertTrue(dao.hasNewsDetail("dao-o1", "2"));
        // The same id under channel 3 is absent, so lookups match on both key parts.
        assertFalse(dao.hasNewsDetail("dao-o1", "3"));
        NewsItem read = dao.loadNewsDetail("dao-o1", "2");
        assertEquals("dao-n1", read.getNewsId());
        assertEquals("标题", read.getTitle());
        assertEquals("<p>正文</p>", read.getContent());
        assertEquals(Arrays.asList("http://a/1.png", "http://a/2.png"), read.getImageUrls());
        assertEquals("第一张", read.getImageContents().get("http://a/1.png"));
        assertNull(read.getImageContents().get("http://a/2.png"));
    }
}

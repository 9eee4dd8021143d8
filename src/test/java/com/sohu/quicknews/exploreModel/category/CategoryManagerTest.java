/*
 * Checks the category lookup used for vote labels. Each known id returns its own category with
 * both a support label and a reject label. An unknown id falls back to category "100", and exactly
 * four categories are held in the static list. The Robolectric runner gives the lookup an Android
 * environment to load its data in.
 */
package com.sohu.quicknews.exploreModel.category;

import com.sohu.quicknews.exploreModel.bean.CateGory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class CategoryManagerTest {

    @Test
    public void categoriesComeFromTheAssetAndAnUnknownIdFallsBack() {
        // Category "3" is checked field by field, and the others only for having both labels.
        CateGory tech = CategoryManager.findCategory("3");
        assertEquals("3", tech.getId());
        assertEquals("\u79d1\u6280", tech.getName());
        assertEquals("\u770b\u597d", tech.getSurpport());
        assertEquals("\u4e0d\u770b\u597d", tech.getNonSurport());
        // every category the server hands out has its two vote labels
        for (String id : new String[]{"1", "2", "4"}) {
            assertEquals(id, CategoryManager.findCategory(id).getId());
            assertNotNull(CategoryManager.findCategory(id).getSurpport());
            assertNotNull(CategoryManager.findCategory(id).getNonSurport());
        }

        // "42" is not one of the four ids, so this shows the fallback path of the lookup.
        CateGory other = CategoryManager.findCategory("42");
        assertEquals("100", other.getId());
        assertNotNull(other.getSurpport());
        assertNotNull(other.getNonSurport());
        // The count is taken after the lookups, so looking up an unknown id does not grow the
        // list.
        assertEquals(4, CategoryManager.categories.size());
    }
}

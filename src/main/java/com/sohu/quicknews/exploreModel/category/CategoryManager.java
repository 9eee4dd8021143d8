/*
 * Looks up news categories by id from a static list that is parsed from the NewsCategory.xml asset
 * on the first lookup. findCategory triggers loadCategories, which opens the asset and stores the
 * output of parseCategories in the shared field. Any id that is not found in the list gets a
 * freshly built fallback category.
 */
package com.sohu.quicknews.exploreModel.category;

import android.content.Context;
import android.util.Xml;

import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.exploreModel.bean.CateGory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CategoryManager {
  /**
   * Shared by all callers; stays null until the first findCategory call loads the asset.
   */
  public static List<CateGory> categories;

  /**
   * Linear scan using equals on each parsed id; a null argument never matches, so it returns the
   * fallback.
   */
  public static CateGory findCategory(String id) {
    if (categories == null) {
      loadCategories(MApplication.appContext);
    }

    for (CateGory c : categories) {
      if (c.id.equals(id)) {
        return c;
      }
    }

    // A new fallback with id "100" is built on each miss and is never added to the list.
    CateGory fallback = new CateGory();
    fallback.setId("100");
    fallback.setName("其他");
    fallback.setSurpport("顶上去");
    fallback.setNonSurport("没 劲");
    return fallback;
  }

  private static List<CateGory> loadCategories(Context context) {
    // Try-with-resources closes the asset stream; a failure is only printed and leaves the field
    // as it was.
    try (InputStream inputStream = context.getAssets().open("NewsCategory.xml")) {
      categories = parseCategories(inputStream);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Walks pull-parser events: START_DOCUMENT creates the list, a category start tag begins a bean
   * with its id attribute, name/surpport/nonsupport tags fill its text, and the category end tag
   * appends it. Example: <category id="1"><name>A</name></category> yields one bean with id "1"
   * and name "A".
   */
  private static List<CateGory> parseCategories(InputStream inputStream) throws Exception {
    List<CateGory> categories = null;
    CateGory category = null;
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(inputStream, "UTF-8");
    int type = parser.getEventType();
    while (type != XmlPullParser.END_DOCUMENT) {

      switch (type) {
        case XmlPullParser.START_DOCUMENT:
          categories = new ArrayList<CateGory>();
          break;
        case XmlPullParser.START_TAG:
          if (parser.getName().equals("category")) {
            category = new CateGory();
            category.setId(parser.getAttributeValue("", "id"));
          } else if (parser.getName().equals("name")) {
            // Advancing one event moves onto the element's text, so getText reads the tag's
            // content.
            parser.next();
            category.setName(parser.getText());
          } else if (parser.getName().equals("surpport")) {
            parser.next();
            category.setSurpport(parser.getText());
          } else if (parser.getName().equals("nonsupport")) {
            parser.next();
            category.setNonSurport(parser.getText());
          }
          break;
        case XmlPullParser.END_TAG:
          if (parser.getName().equals("category")) {
            categories.add(category);
            category = null;
          }
          break;
      }
      type = parser.next();
    }
    return categories;
  }
}

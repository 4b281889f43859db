/*
 * Builds the generated binding object for each data-binding layout in the app and answers the
 * reverse lookups that the AndroidX data binding library asks of a mapper. A static table first
 * turns each R.layout resource id into a local number from 1 to 46. getDataBinder switches on that
 * number, checks the root view's tag against the expected "layout/<name>_0" string, and constructs
 * the matching binding class. getLayoutId goes the other way, from such a tag string back to the
 * R.layout id through InnerLayoutIdLookup, and convertBrIdToString names binding variables through
 * InnerBrLookup. collectDependencies hands the library one further mapper to consult as well.
 */
package com.welrelor.reader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.databinding.ActivityBaseBindingImpl;
import com.welrelor.reader.databinding.ActivityBookDetailBindingImpl;
import com.welrelor.reader.databinding.ActivityHeaderBaseBindingImpl;
import com.welrelor.reader.databinding.ActivityLibraryBookDetailBindingImpl;
import com.welrelor.reader.databinding.ActivityLoginBindingImpl;
import com.welrelor.reader.databinding.ActivityMainBindingImpl;
import com.welrelor.reader.databinding.ActivityMineBindingImpl;
import com.welrelor.reader.databinding.ActivityNavAboutBindingImpl;
import com.welrelor.reader.databinding.ActivityNavDownloadBindingImpl;
import com.welrelor.reader.databinding.ActivityNavFeedBackBindingImpl;
import com.welrelor.reader.databinding.ActivityReaderViewBindingImpl;
import com.welrelor.reader.databinding.ActivitySearchBindingImpl;
import com.welrelor.reader.databinding.ActivitySearchBookContentBindingImpl;
import com.welrelor.reader.databinding.BaseHeaderTitleBarBindingImpl;
import com.welrelor.reader.databinding.FooterItemBookBindingImpl;
import com.welrelor.reader.databinding.FragmentAdvancedSettingsBindingImpl;
import com.welrelor.reader.databinding.FragmentBaseBindingImpl;
import com.welrelor.reader.databinding.FragmentBookmarkBindingImpl;
import com.welrelor.reader.databinding.FragmentContentBindingImpl;
import com.welrelor.reader.databinding.FragmentEncodingSettingsBindingImpl;
import com.welrelor.reader.databinding.FragmentLayoutSettingsBindingImpl;
import com.welrelor.reader.databinding.FragmentLibraryBindingImpl;
import com.welrelor.reader.databinding.FragmentMineBindingImpl;
import com.welrelor.reader.databinding.FragmentStoreBindingImpl;
import com.welrelor.reader.databinding.FragmentSubjectListBindingImpl;
import com.welrelor.reader.databinding.FragmentTextSettingsBindingImpl;
import com.welrelor.reader.databinding.FragmentTocBindingImpl;
import com.welrelor.reader.databinding.HeaderBookDetailBindingImpl;
import com.welrelor.reader.databinding.HeaderLibraryBookDetailBindingImpl;
import com.welrelor.reader.databinding.ItemBookmarkBindingImpl;
import com.welrelor.reader.databinding.ItemCheckListBindingImpl;
import com.welrelor.reader.databinding.ItemEmptyBindingImpl;
import com.welrelor.reader.databinding.ItemLibraryMatrixBindingImpl;
import com.welrelor.reader.databinding.ItemListBindingImpl;
import com.welrelor.reader.databinding.ItemSearchBookContentResultBindingImpl;
import com.welrelor.reader.databinding.ItemSearchResultBindingImpl;
import com.welrelor.reader.databinding.ItemStoreListBindingImpl;
import com.welrelor.reader.databinding.ItemStoreMatrixBindingImpl;
import com.welrelor.reader.databinding.ItemSubjectContentBindingImpl;
import com.welrelor.reader.databinding.ItemSubjectListBindingImpl;
import com.welrelor.reader.databinding.ItemSubjectTitleBindingImpl;
import com.welrelor.reader.databinding.ItemThemeListBindingImpl;
import com.welrelor.reader.databinding.NavMenuMainBindingImpl;
import com.welrelor.reader.databinding.NavMenuReaderBindingImpl;
import com.welrelor.reader.databinding.PopupNoteEditorDetailBindingImpl;
import com.welrelor.reader.databinding.TitleBarMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no instance fields; every method reads only the static tables, so any number of
 * instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder relies on that 0 to mean "layout not handled here". The numbers need
   * only be distinct and positive; they are the switch labels in getDataBinder, so adding a layout
   * takes a new constant, a new put in the static block and a new case together.
   */
  private static final int LAYOUT_ACTIVITYBASE = 1;

  /**
   * Numbers follow the alphabetical order of the layout names: 1 to 13 are the activity_ layouts,
   * 14 is base_header_title_bar, 15 is footer_item_book, 16 to 27 are the fragment_ layouts, and
   * headers, items, menus, the popup and the title bar follow. The order has no effect on any
   * lookup; only uniqueness matters.
   */
  private static final int LAYOUT_ACTIVITYBOOKDETAIL = 2;

  private static final int LAYOUT_ACTIVITYHEADERBASE = 3;

  private static final int LAYOUT_ACTIVITYLIBRARYBOOKDETAIL = 4;

  private static final int LAYOUT_ACTIVITYLOGIN = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYMINE = 7;

  private static final int LAYOUT_ACTIVITYNAVABOUT = 8;

  private static final int LAYOUT_ACTIVITYNAVDOWNLOAD = 9;

  private static final int LAYOUT_ACTIVITYNAVFEEDBACK = 10;

  private static final int LAYOUT_ACTIVITYREADERVIEW = 11;

  private static final int LAYOUT_ACTIVITYSEARCH = 12;

  private static final int LAYOUT_ACTIVITYSEARCHBOOKCONTENT = 13;

  private static final int LAYOUT_BASEHEADERTITLEBAR = 14;

  private static final int LAYOUT_FOOTERITEMBOOK = 15;

  private static final int LAYOUT_FRAGMENTADVANCEDSETTINGS = 16;

  private static final int LAYOUT_FRAGMENTBASE = 17;

  private static final int LAYOUT_FRAGMENTBOOKMARK = 18;

  private static final int LAYOUT_FRAGMENTCONTENT = 19;

  private static final int LAYOUT_FRAGMENTENCODINGSETTINGS = 20;

  private static final int LAYOUT_FRAGMENTLAYOUTSETTINGS = 21;

  private static final int LAYOUT_FRAGMENTLIBRARY = 22;

  private static final int LAYOUT_FRAGMENTMINE = 23;

  private static final int LAYOUT_FRAGMENTSTORE = 24;

  private static final int LAYOUT_FRAGMENTSUBJECTLIST = 25;

  private static final int LAYOUT_FRAGMENTTEXTSETTINGS = 26;

  private static final int LAYOUT_FRAGMENTTOC = 27;

  private static final int LAYOUT_HEADERBOOKDETAIL = 28;

  private static final int LAYOUT_HEADERLIBRARYBOOKDETAIL = 29;

  private static final int LAYOUT_ITEMBOOKMARK = 30;

  private static final int LAYOUT_ITEMCHECKLIST = 31;

  private static final int LAYOUT_ITEMEMPTY = 32;

  private static final int LAYOUT_ITEMLIBRARYMATRIX = 33;

  private static final int LAYOUT_ITEMLIST = 34;

  private static final int LAYOUT_ITEMSEARCHBOOKCONTENTRESULT = 35;

  private static final int LAYOUT_ITEMSEARCHRESULT = 36;

  private static final int LAYOUT_ITEMSTORELIST = 37;

  private static final int LAYOUT_ITEMSTOREMATRIX = 38;

  private static final int LAYOUT_ITEMSUBJECTCONTENT = 39;

  private static final int LAYOUT_ITEMSUBJECTLIST = 40;

  private static final int LAYOUT_ITEMSUBJECTTITLE = 41;

  private static final int LAYOUT_ITEMTHEMELIST = 42;

  private static final int LAYOUT_NAVMENUMAIN = 43;

  private static final int LAYOUT_NAVMENUREADER = 44;

  private static final int LAYOUT_POPUPNOTEEDITORDETAIL = 45;

  /**
   * The highest local number, 46, equals the number of layouts and the capacity given both to
   * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys.
   */
  private static final int LAYOUT_TITLEBARMAIN = 46;

  /**
   * Keyed by R.layout resource id and valued by the local number above. Being public, it is
   * reachable from other classes too. The capacity of 46 matches the 46 entries put in the static
   * block, so the array does not need to grow while it is filled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // The static block runs once, when the class is initialized, before any getDataBinder call can
    // read the table. Example: R.layout.activity_login is stored with value 5, so a later lookup
    // of that resource id yields LAYOUT_ACTIVITYLOGIN.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base, LAYOUT_ACTIVITYBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_detail, LAYOUT_ACTIVITYBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_header_base, LAYOUT_ACTIVITYHEADERBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_library_book_detail, LAYOUT_ACTIVITYLIBRARYBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nav_about, LAYOUT_ACTIVITYNAVABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nav_download, LAYOUT_ACTIVITYNAVDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nav_feed_back, LAYOUT_ACTIVITYNAVFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reader_view, LAYOUT_ACTIVITYREADERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_book_content, LAYOUT_ACTIVITYSEARCHBOOKCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_header_title_bar, LAYOUT_BASEHEADERTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_item_book, LAYOUT_FOOTERITEMBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_advanced_settings, LAYOUT_FRAGMENTADVANCEDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base, LAYOUT_FRAGMENTBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark, LAYOUT_FRAGMENTBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content, LAYOUT_FRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_encoding_settings, LAYOUT_FRAGMENTENCODINGSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_layout_settings, LAYOUT_FRAGMENTLAYOUTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_store, LAYOUT_FRAGMENTSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subject_list, LAYOUT_FRAGMENTSUBJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_text_settings, LAYOUT_FRAGMENTTEXTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_toc, LAYOUT_FRAGMENTTOC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_book_detail, LAYOUT_HEADERBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_library_book_detail, LAYOUT_HEADERLIBRARYBOOKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bookmark, LAYOUT_ITEMBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_check_list, LAYOUT_ITEMCHECKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_empty, LAYOUT_ITEMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_library_matrix, LAYOUT_ITEMLIBRARYMATRIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list, LAYOUT_ITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_book_content_result, LAYOUT_ITEMSEARCHBOOKCONTENTRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_result, LAYOUT_ITEMSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_list, LAYOUT_ITEMSTORELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_store_matrix, LAYOUT_ITEMSTOREMATRIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subject_content, LAYOUT_ITEMSUBJECTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subject_list, LAYOUT_ITEMSUBJECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subject_title, LAYOUT_ITEMSUBJECTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_theme_list, LAYOUT_ITEMTHEMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_menu_main, LAYOUT_NAVMENUMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_menu_reader, LAYOUT_NAVMENUREADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_note_editor_detail, LAYOUT_POPUPNOTEEDITORDETAIL);
    // A layout that has a case in getDataBinder but no entry here would never reach its case,
    // because the lookup would return 0 and the method would return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_bar_main, LAYOUT_TITLEBARMAIN);
  }

  /**
   * Builds the binding for a layout inflated with a single root view. Both inputs matter: layoutId
   * selects the case, and the root view's tag must be the exact string for that layout. A match
   * gives a new binding object, a layout id missing from the table gives null, a missing tag
   * throws RuntimeException, and a wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any id not in the table, such as a layout without data binding, comes back as 0. Example:
    // R.layout.activity_main gives 6.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For 0 the method goes straight to the final return null without reading the tag, so views
    // from layouts not listed here are never checked.
    if(localizedLayoutId > 0) {
      // The tag is compared with String.equals, so it must be a String with exactly the expected
      // text; a tag of any other type never matches.
      final Object tag = view.getTag();
      // A listed layout whose root view has no tag cannot be verified, so this is an error rather
      // than a "not handled" null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Every case follows one pattern: the local number fixes the expected tag, equals compares
        // it with the view's tag, a match constructs that layout's binding class with the given
        // component and view, and anything else throws. Example: layoutId R.layout.activity_login
        // gives 5, case LAYOUT_ACTIVITYLOGIN expects "layout/activity_login_0", and that tag
        // yields an ActivityLoginBindingImpl.
        case  LAYOUT_ACTIVITYBASE: {
          if ("layout/activity_base_0".equals(tag)) {
            return new ActivityBaseBindingImpl(component, view);
          }
          // A tag that differs from the expected string, for example one naming another layout,
          // ends the call with an exception instead of binding the view to the wrong class; the
          // message carries the received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOKDETAIL: {
          if ("layout/activity_book_detail_0".equals(tag)) {
            return new ActivityBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEADERBASE: {
          if ("layout/activity_header_base_0".equals(tag)) {
            return new ActivityHeaderBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_header_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIBRARYBOOKDETAIL: {
          if ("layout/activity_library_book_detail_0".equals(tag)) {
            return new ActivityLibraryBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_library_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAVABOUT: {
          if ("layout/activity_nav_about_0".equals(tag)) {
            return new ActivityNavAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nav_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAVDOWNLOAD: {
          if ("layout/activity_nav_download_0".equals(tag)) {
            return new ActivityNavDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nav_download is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAVFEEDBACK: {
          if ("layout/activity_nav_feed_back_0".equals(tag)) {
            return new ActivityNavFeedBackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nav_feed_back is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADERVIEW: {
          if ("layout/activity_reader_view_0".equals(tag)) {
            return new ActivityReaderViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reader_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHBOOKCONTENT: {
          if ("layout/activity_search_book_content_0".equals(tag)) {
            return new ActivitySearchBookContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_book_content is invalid. Received: " + tag);
        }
        // Header, footer, fragment, item, menu, popup and title-bar layouts get the same check as
        // the activity layouts above; only the expected tag and the binding class change from case
        // to case.
        case  LAYOUT_BASEHEADERTITLEBAR: {
          if ("layout/base_header_title_bar_0".equals(tag)) {
            return new BaseHeaderTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_header_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERITEMBOOK: {
          if ("layout/footer_item_book_0".equals(tag)) {
            return new FooterItemBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_item_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADVANCEDSETTINGS: {
          if ("layout/fragment_advanced_settings_0".equals(tag)) {
            return new FragmentAdvancedSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_advanced_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASE: {
          if ("layout/fragment_base_0".equals(tag)) {
            return new FragmentBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKMARK: {
          if ("layout/fragment_bookmark_0".equals(tag)) {
            return new FragmentBookmarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENT: {
          if ("layout/fragment_content_0".equals(tag)) {
            return new FragmentContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENCODINGSETTINGS: {
          if ("layout/fragment_encoding_settings_0".equals(tag)) {
            return new FragmentEncodingSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_encoding_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLAYOUTSETTINGS: {
          if ("layout/fragment_layout_settings_0".equals(tag)) {
            return new FragmentLayoutSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_layout_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTORE: {
          if ("layout/fragment_store_0".equals(tag)) {
            return new FragmentStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_store is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBJECTLIST: {
          if ("layout/fragment_subject_list_0".equals(tag)) {
            return new FragmentSubjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subject_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTSETTINGS: {
          if ("layout/fragment_text_settings_0".equals(tag)) {
            return new FragmentTextSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOC: {
          if ("layout/fragment_toc_0".equals(tag)) {
            return new FragmentTocBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_toc is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERBOOKDETAIL: {
          if ("layout/header_book_detail_0".equals(tag)) {
            return new HeaderBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERLIBRARYBOOKDETAIL: {
          if ("layout/header_library_book_detail_0".equals(tag)) {
            return new HeaderLibraryBookDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_library_book_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOOKMARK: {
          if ("layout/item_bookmark_0".equals(tag)) {
            return new ItemBookmarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bookmark is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHECKLIST: {
          if ("layout/item_check_list_0".equals(tag)) {
            return new ItemCheckListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_check_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTY: {
          if ("layout/item_empty_0".equals(tag)) {
            return new ItemEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYMATRIX: {
          if ("layout/item_library_matrix_0".equals(tag)) {
            return new ItemLibraryMatrixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_library_matrix is invalid. Received: " + tag);
        }
        // Tags are matched whole, so a view tagged "layout/item_store_list_0" that is passed with
        // layoutId R.layout.item_list throws here rather than matching on a shared part of the
        // name.
        case  LAYOUT_ITEMLIST: {
          if ("layout/item_list_0".equals(tag)) {
            return new ItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHBOOKCONTENTRESULT: {
          if ("layout/item_search_book_content_result_0".equals(tag)) {
            return new ItemSearchBookContentResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_book_content_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRESULT: {
          if ("layout/item_search_result_0".equals(tag)) {
            return new ItemSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTORELIST: {
          if ("layout/item_store_list_0".equals(tag)) {
            return new ItemStoreListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_store_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTOREMATRIX: {
          if ("layout/item_store_matrix_0".equals(tag)) {
            return new ItemStoreMatrixBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_store_matrix is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECTCONTENT: {
          if ("layout/item_subject_content_0".equals(tag)) {
            return new ItemSubjectContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subject_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECTLIST: {
          if ("layout/item_subject_list_0".equals(tag)) {
            return new ItemSubjectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subject_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUBJECTTITLE: {
          if ("layout/item_subject_title_0".equals(tag)) {
            return new ItemSubjectTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subject_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHEMELIST: {
          if ("layout/item_theme_list_0".equals(tag)) {
            return new ItemThemeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_theme_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVMENUMAIN: {
          if ("layout/nav_menu_main_0".equals(tag)) {
            return new NavMenuMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_menu_main is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVMENUREADER: {
          if ("layout/nav_menu_reader_0".equals(tag)) {
            return new NavMenuReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_menu_reader is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPNOTEEDITORDETAIL: {
          if ("layout/popup_note_editor_detail_0".equals(tag)) {
            return new PopupNoteEditorDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_note_editor_detail is invalid. Received: " + tag);
        }
        // The switch has no default branch: every value the table can return has its own case, and
        // each case either returns or throws.
        case  LAYOUT_TITLEBARMAIN: {
          if ("layout/title_bar_main_0".equals(tag)) {
            return new TitleBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_bar_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // returns a binding or throws.
    return null;
  }

  /**
   * Variant for layouts inflated with several root views. It rejects a null or empty array and
   * demands a tag on the first view of a listed layout, but no layout here has a case that builds
   * a binding from several roots, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the array first means views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view method; 0 means the layout is not listed here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unlisted layouts and for every listed layout whose first view carries a
    // tag.
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, the reverse of the tag check in getDataBinder.
   * Example: "layout/fragment_toc_0" yields R.layout.fragment_toc, while a null tag or any string
   * not in the table yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, so the result is held as an Integer and tested
    // before unboxing; unboxing null directly would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable number into its name through InnerBrLookup. Example: 25 gives
   * "viewModel" and 0 gives "_all"; for a number outside 0 to 25, SparseArray.get returns null,
   * and that null is passed to the caller unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, sized for and holding exactly one further mapper from the
   * androidx.databinding.library.baseAdapters package, which the data binding library can consult
   * besides this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because this class is also called DataBinderMapperImpl; in Java,
    // a simple name inside this file refers to the class being declared, so the other class cannot
    // be reached by its simple name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding variable numbers to their names, read in this code only by
   * convertBrIdToString. The numbers run from 0 to 25 without gaps, 26 entries in all.
   */
  public static class InnerBrLookup {
    /**
     * SparseArray stores the int keys without boxing them, and its get returns null for a key it
     * does not hold; the capacity of 26 matches the entries put below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Number 0 is "_all"; the remaining names appear in ascending character-code order, so for
      // example "userType" comes before "userlevel" because an uppercase letter sorts before a
      // lowercase one.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "avatar_big");
      sKeys.put(3, "bean");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "curPage");
      sKeys.put(6, "data");
      sKeys.put(7, "datas");
      sKeys.put(8, "dayLimit");
      sKeys.put(9, "email");
      sKeys.put(10, "errorCode");
      sKeys.put(11, "errorMsg");
      sKeys.put(12, "groupid");
      sKeys.put(13, "offset");
      sKeys.put(14, "pageCount");
      sKeys.put(15, "rmb");
      sKeys.put(16, "shubi");
      sKeys.put(17, "size");
      sKeys.put(18, "string");
      sKeys.put(19, "subjectsBean");
      sKeys.put(20, "total");
      sKeys.put(21, "uid");
      sKeys.put(22, "userType");
      sKeys.put(23, "userlevel");
      sKeys.put(24, "username");
      // 25 is the highest number; a lookup for 26 or above, or for a negative number, finds no
      // entry.
      sKeys.put(25, "viewModel");
    }
  }

  /**
   * Reverse table from root tag strings to R.layout ids, read by getLayoutId. Its 46 keys are the
   * same strings that getDataBinder expects, so a tag accepted there maps back to the same layout
   * here.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 46 equals the number of entries put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and its value is the R.layout id of
      // the same name. com.welrelor.reader.R is the same class the outer table reaches as R, since
      // this file is in that package. Example: "layout/activity_base_0" maps to
      // R.layout.activity_base, which INTERNAL_LAYOUT_ID_LOOKUP in turn maps to 1.
      sKeys.put("layout/activity_base_0", com.welrelor.reader.R.layout.activity_base);
      sKeys.put("layout/activity_book_detail_0", com.welrelor.reader.R.layout.activity_book_detail);
      sKeys.put("layout/activity_header_base_0", com.welrelor.reader.R.layout.activity_header_base);
      sKeys.put("layout/activity_library_book_detail_0", com.welrelor.reader.R.layout.activity_library_book_detail);
      sKeys.put("layout/activity_login_0", com.welrelor.reader.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.welrelor.reader.R.layout.activity_main);
      sKeys.put("layout/activity_mine_0", com.welrelor.reader.R.layout.activity_mine);
      sKeys.put("layout/activity_nav_about_0", com.welrelor.reader.R.layout.activity_nav_about);
      sKeys.put("layout/activity_nav_download_0", com.welrelor.reader.R.layout.activity_nav_download);
      sKeys.put("layout/activity_nav_feed_back_0", com.welrelor.reader.R.layout.activity_nav_feed_back);
      sKeys.put("layout/activity_reader_view_0", com.welrelor.reader.R.layout.activity_reader_view);
      sKeys.put("layout/activity_search_0", com.welrelor.reader.R.layout.activity_search);
      sKeys.put("layout/activity_search_book_content_0", com.welrelor.reader.R.layout.activity_search_book_content);
      sKeys.put("layout/base_header_title_bar_0", com.welrelor.reader.R.layout.base_header_title_bar);
      sKeys.put("layout/footer_item_book_0", com.welrelor.reader.R.layout.footer_item_book);
      sKeys.put("layout/fragment_advanced_settings_0", com.welrelor.reader.R.layout.fragment_advanced_settings);
      sKeys.put("layout/fragment_base_0", com.welrelor.reader.R.layout.fragment_base);
      sKeys.put("layout/fragment_bookmark_0", com.welrelor.reader.R.layout.fragment_bookmark);
      sKeys.put("layout/fragment_content_0", com.welrelor.reader.R.layout.fragment_content);
      sKeys.put("layout/fragment_encoding_settings_0", com.welrelor.reader.R.layout.fragment_encoding_settings);
      sKeys.put("layout/fragment_layout_settings_0", com.welrelor.reader.R.layout.fragment_layout_settings);
      sKeys.put("layout/fragment_library_0", com.welrelor.reader.R.layout.fragment_library);
      sKeys.put("layout/fragment_mine_0", com.welrelor.reader.R.layout.fragment_mine);
      sKeys.put("layout/fragment_store_0", com.welrelor.reader.R.layout.fragment_store);
      sKeys.put("layout/fragment_subject_list_0", com.welrelor.reader.R.layout.fragment_subject_list);
      sKeys.put("layout/fragment_text_settings_0", com.welrelor.reader.R.layout.fragment_text_settings);
      sKeys.put("layout/fragment_toc_0", com.welrelor.reader.R.layout.fragment_toc);
      sKeys.put("layout/header_book_detail_0", com.welrelor.reader.R.layout.header_book_detail);
      sKeys.put("layout/header_library_book_detail_0", com.welrelor.reader.R.layout.header_library_book_detail);
      sKeys.put("layout/item_bookmark_0", com.welrelor.reader.R.layout.item_bookmark);
      sKeys.put("layout/item_check_list_0", com.welrelor.reader.R.layout.item_check_list);
      sKeys.put("layout/item_empty_0", com.welrelor.reader.R.layout.item_empty);
      sKeys.put("layout/item_library_matrix_0", com.welrelor.reader.R.layout.item_library_matrix);
      sKeys.put("layout/item_list_0", com.welrelor.reader.R.layout.item_list);
      sKeys.put("layout/item_search_book_content_result_0", com.welrelor.reader.R.layout.item_search_book_content_result);
      sKeys.put("layout/item_search_result_0", com.welrelor.reader.R.layout.item_search_result);
      sKeys.put("layout/item_store_list_0", com.welrelor.reader.R.layout.item_store_list);
      sKeys.put("layout/item_store_matrix_0", com.welrelor.reader.R.layout.item_store_matrix);
      sKeys.put("layout/item_subject_content_0", com.welrelor.reader.R.layout.item_subject_content);
      sKeys.put("layout/item_subject_list_0", com.welrelor.reader.R.layout.item_subject_list);
      sKeys.put("layout/item_subject_title_0", com.welrelor.reader.R.layout.item_subject_title);
      sKeys.put("layout/item_theme_list_0", com.welrelor.reader.R.layout.item_theme_list);
      sKeys.put("layout/nav_menu_main_0", com.welrelor.reader.R.layout.nav_menu_main);
      sKeys.put("layout/nav_menu_reader_0", com.welrelor.reader.R.layout.nav_menu_reader);
      sKeys.put("layout/popup_note_editor_detail_0", com.welrelor.reader.R.layout.popup_note_editor_detail);
      // A layout added to getDataBinder needs its key here as well, or getLayoutId returns 0 for
      // its tag.
      sKeys.put("layout/title_bar_main_0", com.welrelor.reader.R.layout.title_bar_main);
    }
  }
}

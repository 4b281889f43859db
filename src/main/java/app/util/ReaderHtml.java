/*
 * Turns an EPUB chapter file into HTML for the reader WebView. loadBookPage reads the file and
 * applies the Chinese script conversion from the settings. It then strips @font-face rules, tags
 * paragraphs, images and audio, and injects buildReaderStyle before </head> and buildScriptTags
 * before </body>. Finally it loads the result with the file's own base URL. Style and conversion
 * read the current EpubReaderActivity instance, so they must run while it exists. Other helpers
 * rewrite CSS on disk, pick a text zoom by density and resolve background colors from preferences.
 */
package app.util;

import android.graphics.Color;

import com.welrelor.reader.bean.ReaderThemeBean;
import com.welrelor.reader.bean.reader.ReadingSettings;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.view.webview.MyWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class ReaderHtml {
    /**
     * Strip out font-face definitions from CSS.
     */
    public static void stripFontFacesInDirectory(String dir) {
        ArrayList<String> pathAL = new ArrayList<String>();
        // Collects every css path under dir into pathAL, then rewrites each of those files in
        // place.
        FileUtils.findFilesByExtension(dir, "css", true, pathAL);
        for (int i = 0; i < pathAL.size(); i++) {
            stripFontFacesInFile(pathAL.get(i));
        }
    }
    public static void stripFontFacesInFile(String filePath) {
        String fontFileTmp = filePath.replace("file://", "");
        if (!FileUtils.fileExists(fontFileTmp)) {
            return;
        }
        String str = FileUtils.readTextFile(fontFileTmp);
        // Removes each '@font-face' block up to its first closing brace, so
        // '@font-face{font-family:x;src:url(a.ttf)}' disappears entirely.
        str = str.replaceAll("@font\\-face([^\\}]*)\\s*\\}", "");
        // The original file is renamed to '.bak' before the stripped text is written under the old
        // name.
        new File(fontFileTmp).renameTo(new File(fontFileTmp + ".bak"));
        FileUtils.writeTextFile(str, fontFileTmp);
    }

    /**
     * Density buckets: below 160 gives 100, below 240 gives 200, below 320 gives 300, below 480
     * gives 400, up to 640 gives 550, and anything above gives 600. For example, 440 dpi yields
     * 400.
     */
    public static int textZoomForDensity(int densityDpi) {
        int zoom = 100;
        if (densityDpi < 160) {
            zoom = 100;
        } else if (densityDpi < 240) {
            zoom = 200;
        } else if (densityDpi < 320) {
            zoom = 300;
        } else if (densityDpi < 480) {
            zoom = 400;
        } else if (densityDpi <= 640) {
            zoom = 550;
        } else {
            zoom = 600;
        }
        return zoom;
    }

    public static boolean loadBookPage(String filePath, MyWebView myWebView) {

        String str = "";
        try {
            File file = new File(filePath);
            InputStream ips = new FileInputStream(file);
            // The buffer is sized to the whole file and decoded with the platform default charset.
            // A read exception leaves str empty.
            byte[] buffer = new byte[(int) file.length()];
            ips.read(buffer);
            ips.close();
            str = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unreadable file returns false before the WebView is touched, so the page
        // already shown stays.
        if(str.equals("")){
            //load fail
            return false;
        }

        final int encoding = EpubReaderActivity.getInstance().getReadingSettings().getEncoding();
        // 1 converts to traditional and 2 to simplified characters; any other value leaves the
        // text unchanged.
        switch (encoding){
            case 1:
                str = CodecUtils.toTraditional(str);
                break;
            case 2:
                str = CodecUtils.toSimplified(str);
                break;
        }


        // 替換掉 @font-face
        str = str.replaceAll("@font\\-face([^\\}]*)\\s*\\}", "");

        // tag paragraphs and images so the injected style applies to them
        str = str.replaceAll("<p ", "<p id='epubreader_p_id' ");
        // Every paragraph gets the same id, so the single #epubreader_p_id rule in
        // buildReaderStyle styles all of them.
        str = str.replaceAll("<p>", "<p id='epubreader_p_id'>");
        // A paragraph holding only an image, with optional line breaks around it, tags the image
        // with the image id so the image rule can cancel the paragraph indent.
        str = str.replaceAll("<p([^>]*)>[\\n|\\r]*<img([^>]*)>[\\n|\\r]*</p>","<p $1><img id=\"epubreader_img_id\" $2></p>");

        // audio標籤
        boolean bHasAudio = false;
        if (str.indexOf("<audio ") >= 0) {
            bHasAudio = true;
        }
        if (bHasAudio) {
            // Each audio element with a src becomes a tappable block linking to
            // '#epubreaderaudio-<src>', which BookRepository.getAudioFragmentId turns back into
            // the src. The audio element keeps only its inner text and the audioBtn id.
            str = str.replaceAll("<audio\\s[^>]*src=\"([^\"]*)\"[^>]*>([^>]*)</audio>", "<div class=\"btn-audio\"><a href=\"#epubreaderaudio-$1\" style=\"display:block;width:100%;height:100%\"></a><audio id=\"audioBtn\">$2</audio></div>");
        }

        // inject style to head
        int i = str.indexOf("</head>");
        StringBuffer s = new StringBuffer(str);
        if (i >= 0) {
            // The style goes just before </head>, after the book's own head content, so its
            // !important rules win. A page without </head> gets no injected style.
            s.insert(i, buildReaderStyle(myWebView.getWidth(), myWebView.getHeight(), bHasAudio));
            str = s.toString();
        }
        // inject script to body end
        i = str.indexOf("</body>");
        // The marker span and scripts go before </body>; a page without that tag gets neither.
        if (i > 0) {
            s.insert(i, "<span id=\"epubreaderextratag\" style=\"text-indent:0 !important;margin:0 !important;padding:0 !important;width:100%;\">&nbsp;</span>\n" + buildScriptTags(bHasAudio));
            str = s.toString();
        }

        myWebView.clearCache(true);
        // The base URL is the chapter file itself, so relative image, css and link paths resolve
        // against the chapter's directory.
        String baseUrl = "file://" + filePath;
        myWebView.loadDataWithBaseURL(baseUrl, str, "text/html", "utf-8", null);
        myWebView.setBaseUrl(baseUrl);

        return true;
    }

    public static String buildReaderStyle(float webWidth, float webHeight, boolean bHasAudio) {
        String ret = "";

        ReadingSettings readingSettings = EpubReaderActivity.getInstance().getReadingSettings();
        ReaderThemeBean themeBean = EpubReaderActivity.getInstance().getReaderTheme();

        String fontFamilyName = readingSettings.getFont_family_name();
        String fontFamilySrc = readingSettings.getFont_family_src();

        String strFontFace = "";
        String fontFamilyStyle = "";

        // A custom font face is emitted only when both name and source are set and the font file
        // exists. Otherwise the default fonts apply, since the book's own @font-face rules were
        // stripped.
        if (!fontFamilyName.equals("") && !fontFamilySrc.equals("")) {
            if (FileUtils.fileExists(fontFamilySrc)) {
                strFontFace = "@font-face\n" + "{\n" + "font-family: '" + fontFamilyName + "';\n" + "font-style: normal;\n" + "src: url('" + fontFamilySrc + "') format('truetype');\n" + "}";
                fontFamilyStyle = "font-family: '" + fontFamilyName + "';";
            }
        }

        // writing mode (vertical / horizontal setting)

        String strVertical = "";
        if (readingSettings.isLayout_vertical()) {
            strVertical = "*{-webkit-writing-mode: vertical-lr;}";
        }

        // Setting the column width to the WebView width splits the chapter into screen-wide
        // columns, one per page. %f prints the float, so 1080 becomes '1080.000000px'.
        String bodyStyleHtml = String.format("html{margin:0 !important;border:0 !important;padding:0 !important;height: 100%% !important;max-height: 100%% !important;-webkit-column-gap:0px !important;-webkit-column-width: %fpx !important;}", webWidth);

        String styleCssColor = themeBean.getText_color();

        int lineHeight = readingSettings.getLine_height();
        int paragraphSpacing = readingSettings.getParagraph_spacing();
        int letterSpacing = readingSettings.getLetter_spacing();
        int textIndent = readingSettings.getText_indent();

        String bodyStyleData = String.format("body{line-height:normal !important;margin-left:40px !important;margin-top:0px !important;margin-right:40px !important;margin-bottom:0px !important;background:transparent !important;border:0 !important;padding:0 !important;color:%s;%s}", styleCssColor,fontFamilyStyle);

        String bodyAlign = "";
        if (readingSettings.isAlign_justify()) {
            bodyAlign = "text-align:justify !important;";
        }

        // Settings map to CSS like this: indent 2 gives 'text-indent:2em', line height 150 gives
        // 'line-height:150%', paragraph spacing 10 gives a 10px top margin, and letter spacing 1
        // gives '1px'.
        String bodyStyleText = String.format("#epubreader_p_id{color:%s;%s;margin-block-start:0;margin-block-end:0;text-indent:%dem;line-height:%s%% !important;margin:%dpx 0 0 0 !important;letter-spacing:%dpx !important;%s}",styleCssColor,fontFamilyStyle,textIndent,lineHeight,paragraphSpacing,letterSpacing,bodyAlign);

        String fontStyle = String.format("font{line-height:100%% !important;word-wrap:break-word;}");

        // The image rule takes a negative left margin equal to the indent, for example -2em, so
        // tagged images start at the left edge despite the paragraph indent.
        ret = "<style type=\"text/css\">" + strVertical + bodyStyleHtml + bodyStyleData + String.format("#epubreader_img_id{margin-left:-%sem;width:100%%;height:auto;}",textIndent) + bodyStyleText + fontStyle + "blockquote p{margin-left: 0px !important;margin-right: 0px !important;}" + ".highlight_note" + "{" + "text-decoration:underline;background-color:limegreen;word-wrap:break-word;white-space:normal;" + "}" + String.format(".highlight_bookmark{text-decoration:none;word-wrap:break-word;white-space:normal;color:%s}",styleCssColor) + "pre{white-space:pre-wrap;}a{text-decoration:none;}" + strFontFace + "</style>\n";

        // audio css
        if (bHasAudio) {
            ret += "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/audio.css\" />";
        }

        return ret;
    }

    /**
     * Scripts run in document order, so jQuery and rangy-core precede the rangy modules, and
     * epubreader.js comes last.
     */
    public static String buildScriptTags(boolean bHasAudio) {
        String ret = "";

        // inject JS
        ret = "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.js\"></script>\n";
        // rangy
        ret += "<script type=\"text/javascript\" src=\"file:///android_asset/js/rangy-core.js\"></script>\n";
        ret += "<script type=\"text/javascript\" src=\"file:///android_asset/js/rangy-serializer.js\"></script>\n";
        ret += "<script type=\"text/javascript\" src=\"file:///android_asset/js/rangy-classapplier.js\"></script>\n";
        ret += "<script type=\"text/javascript\" src=\"file:///android_asset/js/rangy-highlighter.js\"></script>\n";

        // epubreader js
        ret += "<script type=\"text/javascript\" src=\"file:///android_asset/js/epubreader.js\"></script>\n";

        return ret;
    }

    /**
     * The stored value 'default' stands for white. Any other stored value must be a string
     * Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public static int getBackgroundColor(boolean bNight) {
        String bgColorName = getBackgroundColorName(bNight);
        if (bgColorName.equals("default")) {
            bgColorName = "#ffffff";
        }
        return Color.parseColor(bgColorName);
    }

    /**
     * Day and night use separate preference keys, and night falls back to '#383838' when unset.
     */
    public static String getBackgroundColorName(boolean bNight) {
        String bgColor = PrefsUtils.getString("background-color", "default");
        if (bNight) {
            bgColor = PrefsUtils.getString("background-color-night", "#383838");
        }
        return bgColor;
    }

    /**
     * Maps to a 120-based scale in steps of 10 with integer division: 150 gives 3, 125 truncates
     * to 0, and 100 gives -2.
     */
    public static int fontSizeToProgress(int fontSize){
        return (fontSize - 120) / 10;
    }
}

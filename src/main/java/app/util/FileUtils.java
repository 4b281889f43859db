/*
 * Static helpers for the app's external-storage folders and file I/O. The directory getters build
 * paths under an app folder, create each level with ensureDir, and return an empty string when a
 * level cannot be made. Callers such as getSettingsPath and getBookSettingsPath pass that empty
 * string through instead of appending a file name. The JSON helpers pair Gson with the raw file
 * and asset readers, and formatFileSize turns getFileLength's result into a unit string. Most
 * failures are printed and swallowed, so callers see null, false or an empty string rather than
 * exceptions.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FileUtils {
    //读取一个JSON文件转换成对象
    public static <T> T readJsonFile(String file, Class<T> clazz) {
        // Empty or missing paths return null before any stream opens, the same result that a read
        // or parse failure gives in the catch block.
        if (file.equals("")) return null;
        if (!fileExists(file)) return null;
        try (FileInputStream input_stream = new FileInputStream(file)) {
            // The buffer is sized from available() and filled with a single read, and the bytes
            // are decoded with the platform default charset.
            byte[] bytes = new byte[input_stream.available()];
            input_stream.read(bytes);
            String string = new String(bytes);
            return new GsonBuilder().create().fromJson(string, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    //读取assets文件转换成对象
    public static <T> T readAssetJson(Context context, String fileName, Class<T> clazz) {
        try {
            AssetManager manager = context.getAssets();
            InputStream inputStream = manager.open(fileName);
            // This uses the same single-read pattern as readJsonFile. Any exception, including a
            // missing asset or malformed JSON, ends in the null return below.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer);
            return new GsonBuilder().create().fromJson(json, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //assets bitmap
    public static Bitmap loadAssetBitmap(Context context, String path) {
        AssetManager asset = context.getResources().getAssets();
        // The bitmap stays null if the asset cannot be opened, and decodeStream can also yield
        // null for data it cannot decode, so callers must handle a null bitmap.
        Bitmap image = null;
        try {
            InputStream is = asset.open(path);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    //获取app的文件路径
    public static String getAppDir() {
        //创建应用文件夹
        String appDir = Environment.getExternalStorageDirectory() + "/welrelor/";
        // An empty string tells callers that the folder could not be created.
        if (!ensureDir(appDir)) return "";
        return appDir;
    }

    //获取字体目录
    public static String getFontsDir(boolean must_exist) {
        // The fonts folder is created only when must_exist is true. Otherwise the path is returned
        // whether or not it exists.
        String fonts_dir = getAppDir() + "fonts/";
        if (must_exist) {
            //创建应用文件夹
            if (!ensureDir(fonts_dir)) return "";
        }
        return fonts_dir;
    }

    //获取书籍目录
    public static String getBooksDir() {
        //创建应用文件夹
        String appDir = Environment.getExternalStorageDirectory() + "/welrelor/";
        // The app folder must exist before books/ can be made beneath it, because ensureDir
        // creates one level only.
        if (!ensureDir(appDir)) return "";
        //获取图书目录
        String books_dir = appDir + "books/";
        if (!ensureDir(books_dir)) return "";
        return books_dir;
    }

    //获取配置文件路径
    public static String getSettingsPath() {
        String cache_dir = getCacheDir();
        if (cache_dir.equals("")) return cache_dir;
        return cache_dir + "settings.json";
    }

    //获取更新缓存
    public static String getUpdateApkPath() {
        return getCacheDir() + "update.apk";
    }

    //获取书籍配置文件路径
    public static String getBookSettingsPath(int book_id) {
        String bookDir = getBookDir(book_id);
        if (bookDir.equals("")) return bookDir;
        return bookDir + "settings.json";
    }

    //创建文件夹路径
    public static boolean ensureDir(String dir) {
        //创建应用文件夹
        File file = new File(dir);
        if (!file.exists()) {
            // mkdir creates only the last path element, so a missing parent leaves the folder
            // absent. Its return value is ignored, and the exists check below decides the result.
            file.mkdir();
        }
        if (!file.exists()) return false;
        return true;
    }

    //获取图书目录
    public static String getBookDir(int book_id) {
        String cacheDir = getCacheDir();
        // The leading dot makes the per-book folder hidden, so findFilesByExtension skips it. For
        // book_id 42 the path ends in ".cache/.42/".
        String bookCacheDir = cacheDir + "." + book_id + "/";
        if (!ensureDir(bookCacheDir)) return "";
        return bookCacheDir;
    }

    //获取图书文件缓存
    public static String getCacheDir() {
        //创建应用文件夹
        String appDir = Environment.getExternalStorageDirectory() + "/welrelor/";
        if (!ensureDir(appDir)) return "";
        //创建应用缓存
        String cache_dir = appDir + ".cache/";
        if (!ensureDir(cache_dir)) return "";
        return cache_dir;
    }

    //删除文件(夹)
    public static boolean deleteFile(String path) {
        try {
            if (path == null || path.equals("")) return false;
            File file = new File(path);
            if (file.exists()) {
                // File.delete removes only files and empty directories. A folder with contents
                // needs deleteRecursively.
                return file.delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    //删除文件夹
    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);
            // Children are deleted depth-first, so each directory is already empty when its own
            // delete runs.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteRecursively(f.getAbsolutePath());
                }
            }
            file.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //从路径中找到上一级路径
    public static String getParentPath(String src_path) {
        if (src_path == null || src_path == "") return "";
        // The trailing slash is kept: "/a/b/c.txt" gives "/a/b/", and a path with no slash gives
        // "".
        int index = src_path.lastIndexOf("/");
        if (index == -1) return "";
        return src_path.substring(0, index + 1);
    }

    //文件是否存在
    public static boolean fileExists(String path) {
        if (path == null || path == "") return false;
        File file = new File(path);
        return file.exists();
    }

    //查找文件
    public static void findFilesByExtension(String path, String extension, boolean matchExtension, ArrayList<String> fileList) {
        File file = new File(path);
        //目录是否存在
        if (!file.exists()) return;
        File[] files = file.listFiles();
        //无法读取的目录
        if (files == null) return;
        for (File f : files) {
            String absolutePath = f.getAbsolutePath();
            // Dot-prefixed entries are skipped, whether files or folders, so hidden cache folders
            // are never searched.
            if (f.getName().startsWith(".")) continue;
            if (f.isFile()) {
                String fileName = f.getName().toLowerCase();
                // With matchExtension, only the part after the last dot is compared, so "Book.TXT"
                // matches "txt". A name with no dot compares as the whole name. Without
                // matchExtension, the whole lowercased name must equal extension.
                if (matchExtension) {
                    fileName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                }
                //判断文件名是否以指定格式结尾
                if (extension.equalsIgnoreCase(fileName)) {
                    fileList.add(absolutePath);
                }
            } else {
                //递归当前目录
                findFilesByExtension(absolutePath, extension, matchExtension, fileList);
            }
        }
    }

    //写入文件
    public static void writeTextFile(String text, String file_path) {
        // Any existing file is overwritten, and getBytes encodes with the platform default
        // charset.
        try (FileOutputStream fos = new FileOutputStream(file_path)) {
            fos.write(text.getBytes());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //读取文件
    public static String readTextFile(String file_path) {
        File book_file = new File(file_path);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // The file is decoded as UTF-8 through readLine, which strips line terminators before
            // each line is appended. On error, whatever text was gathered so far is returned.
            InputStream inputStream = new FileInputStream(book_file);
            InputStreamReader inputStreamReader = new
                    InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStreamReader.close();
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //写入到JSON文件
    public static void writeJson(Object source, String path) {
        Gson gson = new Gson();
        String json = gson.toJson(source);
        FileUtils.writeTextFile(json, path);
    }

    //获取文件长度
    public static long getFileLength(String path) {
        File file = new File(path);
        // A return of -1 marks a missing file, and formatFileSize relies on this negative value.
        if (!file.exists()) return -1;
        return file.length();
    }

    //文件大小描述
    public static String formatFileSize(String path) {
        long length = getFileLength(path);
        if (length < 0) return "文件不存在";
        if (length < 1024) return length + "B";
        // Units are powers of 1024. For example, 1536 bytes gives 1.5, which is formatted as
        // "1.50K".
        if (length < 1024 * 1024) return formatDecimal(length * 1.0f / 1024) + "K";
        if (length < 1024 * 1024 * 1024) return formatDecimal(length * 1.0f / (1024 * 1024)) + "M";
        return formatDecimal(length * 1.0f / (1024 * 1024 * 1024)) + "G";
    }

    //保留两位小数
    public static String formatDecimal(float num) {
        // The "#.00" pattern always prints two decimals and drops a zero integer part, so 0.5
        // becomes ".50".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(num);
    }
}

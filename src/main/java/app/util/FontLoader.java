/*
 * Finds TrueType files in the fonts directory and reads a display name for each from the font's
 * name table. listFonts reuses one loader: each load clears the names map, opens the file
 * read-only, walks the table directory to the name table and stores every name record's text by
 * its name ID. getFontName then prefers the full name over the family name.
 */
package app.util;

import android.annotation.SuppressLint;

import com.welrelor.reader.bean.reader.FontBean;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 字体加载器
 */
public class FontLoader {

    /**
     * Keyed by name ID; a later record with the same ID replaces an earlier one, so the last
     * platform or language entry read is kept.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, String> names = new HashMap<Integer, String>();

    /**
     * Standard TrueType name IDs: 4 is the full font name and 1 the family name.
     */
    public static int FULL_NAME_ID = 4;
    public static int FAMILY_NAME_ID = 1;

    public static List<FontBean> listFonts() {
        File dir = new File(FileUtils.getFontsDir(true));
        File[] files = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                String tempName = name.toLowerCase();
                if (tempName.endsWith("ttf")) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        List<FontBean> fonts = new ArrayList<>();
        // listFiles gives null when the directory is missing or unreadable, which yields an empty
        // list.
        if (files == null) {
            return fonts;
        }
        FontLoader loader = new FontLoader();
        for (File file : files) {
            String filePath = file.getAbsolutePath();
            try {
                // A file that cannot be opened or ends too early is left out of the list.
                loader.load(filePath);
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }

            FontBean font = new FontBean();
            // A font without a name record is listed under its file name.
            font.setName(loader.getFontName() != null ? loader.getFontName() : file.getName());
            font.setSrc(filePath);
            fonts.add(font);
        }

        return fonts;
    }

    public String getFontName() {
        if (names.containsKey(FULL_NAME_ID)) {
            return names.get(FULL_NAME_ID);
        } else if (names.containsKey(FAMILY_NAME_ID))  {
            return names.get(FAMILY_NAME_ID);
        } else {
            return null;
        }
    }

    public void load(String path) throws IOException {
        // Cleared first so names from the previously loaded file never carry over into this one.
        names.clear();
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, "r");
            readNameTable(raf);
        } finally {
            // If the constructor failed, raf is still null and the resulting exception is
            // swallowed here, so the original IOException is the one that propagates.
            try {
                raf.close();
            } catch (Exception ignored) {

            }
        }

    }

    public final void readNameTable(RandomAccessFile raf) throws IOException {
        // 读取TTF表头
        short majorVersion = raf.readShort(); // Major version number
        // The first four bytes are the sfnt version; TrueType fonts store 0x00010000, read here as
        // major 1 and minor 0, and any other value leaves names empty.
        short minorVersion = raf.readShort(); // Minor version number
        // numTables bounds the record loop; the search fields after it are skipped by the seek to
        // offset 12.
        short numTables = raf.readShort(); // Number of subtables

        // 版本校验
        if (majorVersion != 1 || minorVersion != 0) {
            // 字体文件版本不支持
            return;
        }

        // 子表记录从偏移量12字节开始
        raf.seek(12);

        boolean found = false;
        byte[] tagBytes =  new byte[4];
        TableRecord nameTable = new TableRecord();
        // 每个子表记录16字节
        for (int i = 0; i < numTables; i++) {

            // 读取子表记录数据
            raf.read(tagBytes);
            nameTable.tag = new String(tagBytes);
            raf.readInt();
            nameTable.offset = raf.readInt();
            raf.readInt();

            // 是否[名称表（name table）]
            if (!"name".equalsIgnoreCase(nameTable.tag)) {
                // 验证非法表数据
                if (nameTable.tag == null || nameTable.tag.length() == 0) {
                    found = false;
                    break;
                }
            } else {
                // 找到[名称表（name table）]
                found = true;
                break;
            }
        }

        // 解析[名称表（name table）]
        if (found) {
            raf.seek(nameTable.offset);
            // 读取[名称表（name table）]头信息数据
            NameTableHeader nameTableHeader = new NameTableHeader();
            raf.readShort(); // Format selector (=0).
            nameTableHeader.recordCount = raf.readUnsignedShort(); // Number of name records.
            nameTableHeader.stringOffset = raf.readUnsignedShort(); // Offset to start of string storage (from start of table)

            NameRecord record = new NameRecord();
            // 读取属性对（attribute pair）
            for (int i = 0; i < nameTableHeader.recordCount; i++) {
                // 跳过platformID、encodingID、languageID
                raf.readShort();
                raf.readShort();
                raf.readShort();
                record.nameId = raf.readUnsignedShort();
                record.length = raf.readUnsignedShort();
                record.offset = raf.readUnsignedShort();
                // Name records are 12 contiguous bytes each, so saving the position lets the loop
                // resume after jumping away to read the string.
                long nextRecordOffset = raf.getFilePointer();

                // 读取name
                byte[] bytes = new byte[record.length];
                // The text sits at table offset plus storage offset plus record offset; a table at
                // 300 with storage at 78 and a record offset of 10 gives byte 388.
                raf.seek(nameTable.offset + record.offset + nameTableHeader.stringOffset);
                raf.read(bytes);
                // Every record is decoded as UTF-16, read big-endian when no byte-order mark is
                // present, whatever its platform and encoding IDs.
                String name = new String(bytes, "utf-16");
                names.put(record.nameId, name);

                // 恢复seek位置，读取下一条属性对（attribute pair）
                raf.seek(nextRecordOffset);
            }
        }
    }

    @Override
    public String toString() {
        return names.toString();
    }

    public static class TableRecord {
        public String tag;
        public int offset;
    }

    public static class NameTableHeader {
        // Number of name records.
        public int recordCount;
        // Offset to start of string storage (from start of table)
        public int stringOffset;
    }

    public static class NameRecord {
        public int nameId;
        public int length;
        public int offset;
    }

}

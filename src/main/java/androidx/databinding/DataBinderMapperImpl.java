/*
 * Adds the app package's mapper when constructed, so lookups through this merged mapper reach its
 * bindings.
 */
package androidx.databinding;

/** Written by the data-binding compiler in a normal build: joins the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welrelor.reader.DataBinderMapperImpl());
    }
}

package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads by name: the app's mapper, which brings in the reader's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talsavex.uncompress.DataBinderMapperImpl());
    }
}

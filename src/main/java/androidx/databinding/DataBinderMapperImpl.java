package androidx.databinding;

/** DataBindingUtil creates this class by name; it merges the app's mapper (and, through it, its dependencies). */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alrovik.DataBinderMapperImpl());
    }
}

package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it merges the app's mapper (written by hand: no data-binding
 * compiler here).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.demo.respiratoryhealthstudy.DataBinderMapperImpl());
    }
}

package androidx.databinding;

/**
 * The mapper DataBindingUtil looks up: it hands layout lookups to the app's own binder mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new au.com.calvelix.travel.DataBinderMapperImpl());
    }
}

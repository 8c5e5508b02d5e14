// Stand-in for the class that the data-binding build generates (the build here has no data-binding
// compiler): DataBindingUtil looks bindings up through it, and it hands them to the app's own mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelrotia.matchmaker.MatchmakerDataBinderMapper());
    }
}

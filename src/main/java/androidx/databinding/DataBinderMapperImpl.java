// The app's own data-binding mapper glue (what the build generates as
// androidx.databinding.DataBinderMapperImpl): DataBindingUtil asks it for every binding. It merges
// the app's mapper and, through collectDependencies(), the adapters module's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.felhr.serialportexample.DataBinderMapperImpl());
    }
}

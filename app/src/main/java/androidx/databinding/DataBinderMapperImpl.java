package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name: it merges the app module's mapper, which
 * brings in the library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.eldara.carmaster.DataBinderMapperImpl());
  }
}

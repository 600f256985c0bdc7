package android.databinding;

/**
 * The app's top mapper, which the data binding compiler would generate. DataBindingUtil creates it
 * by this name; the record module's mapper brings in its dependencies through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.belveria.school.record.DataBinderMapperImpl());
    }
}

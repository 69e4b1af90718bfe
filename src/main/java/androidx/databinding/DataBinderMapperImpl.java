/*
 * Registers the launcher module's binding mapper with the app-wide merged mapper.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.android.launcher3.DataBinderMapperImpl());
  }
}

package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The app's mapper (it names every module's mapper) and, while the build is staged, each
    // module's mapper by name: MergedDataBinderMapper loads the ones that are in the build and
    // skips the rest; a mapper reached twice is added once.
    addMapper("com.jalmedor.dmp");
    addMapper("com.module.common");
    addMapper("com.module.device.add");
    addMapper("com.module.device.list");
    addMapper("com.module.device.settings");
    addMapper("com.module.display");
    addMapper("com.module.login");
    addMapper("com.module.notification");
    addMapper("com.module.personal");
  }
}

package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

/**
 * DI factory that gives each lookup a new presenter bound to the constructor and moduleName.
 */
public final class ModuleNamedFactory implements ClassFactory<ModuleBannerPresenter> {

    public final String moduleName;

    public ModuleNamedFactory(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public ModuleBannerPresenter get(DiConstructor diConstructor) {
        return new ModuleBannerPresenter(diConstructor, moduleName);
    }
}

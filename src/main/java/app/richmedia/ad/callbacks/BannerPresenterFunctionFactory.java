package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

/**
 * DI factory that gives each lookup a new banner presenter function bound to the constructor and
 * moduleName.
 */
public final class BannerPresenterFunctionFactory implements ClassFactory<BannerPresenterFunction> {

    public final String moduleName;

    public BannerPresenterFunctionFactory(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public BannerPresenterFunction get(DiConstructor diConstructor) {
        return new BannerPresenterFunction(diConstructor, moduleName);
    }
}

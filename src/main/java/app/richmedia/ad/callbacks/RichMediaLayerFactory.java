/*
 * Supplies the interactor factory for a module, tying the container to the module name used for
 * the state machine lookup.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;

public final class RichMediaLayerFactory implements ClassFactory<DiRichMediaAdLayer.a> {

    public final String moduleName;

    public RichMediaLayerFactory(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public DiRichMediaAdLayer.a get(DiConstructor diConstructor) {
        // Each get returns a new factory that holds the container and looks up dependencies each
        // time it builds an interactor.
        return new RichMediaAdInteractorFactory(diConstructor, moduleName);
    }
}

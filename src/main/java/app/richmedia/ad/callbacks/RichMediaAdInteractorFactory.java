/*
 * Builds a RichMediaAdInteractor for each ad object. It looks up the interactor's collaborators
 * from the dependency container it holds. The state machine is looked up under the module name,
 * and the impression detector under a fixed name. Every other dependency is looked up by type
 * only.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.deeplink.LinkResolver;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.DiNetworkLayer;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.OneTimeActionFactory;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.violationreporter.AdQualityViolationReporter;
import com.smaato.sdk.richmedia.ad.DiRichMediaAdLayer;
import com.smaato.sdk.richmedia.ad.RichMediaAdInteractor;
import com.smaato.sdk.richmedia.ad.RichMediaAdObject;

public final class RichMediaAdInteractorFactory implements DiRichMediaAdLayer.a {

    public final DiConstructor constructor;

    /**
     * Name under which the state machine is registered, so each module can supply its own machine.
     */
    public final String moduleName;

    public RichMediaAdInteractorFactory(DiConstructor constructor, String moduleName) {
        this.constructor = constructor;
        this.moduleName = moduleName;
    }

    @Override
    public RichMediaAdInteractor apply(RichMediaAdObject adObject) {
        // Every lookup runs on each apply, so the container decides whether ads share an instance.
        // The impression detector name does not depend on moduleName, so every factory gets the
        // detector registered under that one name.
        return new RichMediaAdInteractor(
                constructor.get(Logger.class),
                adObject,
                DiNetworkLayer.getBeaconTrackerFrom(constructor),
                constructor.get(moduleName, StateMachine.class),
                constructor.get(LinkResolver.class),
                constructor.get(AdQualityViolationReporter.class),
                constructor.get(OneTimeActionFactory.class),
                constructor.get("RichMediaModuleInterfacebannerRichMedia", ImpressionDetector.class));
    }
}

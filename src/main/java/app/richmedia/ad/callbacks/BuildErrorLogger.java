/*
 * Logs a failed presenter build under the AD domain through the build chain's logger, attaching
 * the error; the argument passed to invoke must be a Throwable.
 */
package app.richmedia.ad.callbacks;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.flow.Action1;

public final class BuildErrorLogger implements Action1 {

    public final AdPresenterBuildChain self;

    public BuildErrorLogger(AdPresenterBuildChain self) {
        this.self = self;
    }

    @Override
    public final void invoke(Object o) {
        Throwable error = (Throwable) o;
        self.logger.error(LogDomain.AD, error, "Failed to build AdPresenter");
    }
}

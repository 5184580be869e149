/*
 * Releases a bound service: logs the step, removes the death recipient from the service binder,
 * clears the service reference and marks the manager unbound.
 */
package app.ads.formats;

public final class BinderDeathReleaser extends ReleasableBase {

    public final BinderOwner owner;

    public BinderDeathReleaser(BinderOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void release() {
        this.owner.manager.logger.log("unlinkToDeath");
        // Needs a non-null service. A second release fails here because the next line sets service
        // to null.
        this.owner.manager.service.asBinder().unlinkToDeath(this.owner.manager.deathRecipient, 0);
        this.owner.manager.service = null;
        this.owner.manager.bound = false;
    }
}

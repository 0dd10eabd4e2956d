/*
 * A ComponentFactory that creates the wrapped component through its original factory inside an
 * android.os.Trace section named traceName.
 */
package app.tracing;

import android.os.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

/**
 * Wraps a {@link Component} to add tracing to its instantiation.
 */
public final class TracingInterceptor implements ComponentFactory {
    public final String traceName;
    public final Component delegate;

    public TracingInterceptor(String traceName, Component delegate) {
        this.traceName = traceName;
        this.delegate = delegate;
    }

    @Override
    public final Object create(ComponentContainer container) {
        try {
            Trace.beginSection(traceName);
            return delegate.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }
}

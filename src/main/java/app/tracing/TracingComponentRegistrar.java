/*
 * Rebuilds a registrar's component list in the same order. Each named component gets a
 * TracingInterceptor factory, so its creation appears as a trace section under its name.
 */
package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ComponentRegistrarProcessor} that will trace the instantiation of {@link Component}s.
 */
public final class TracingComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public final List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
        List<Component<?>> wrappedComponents = new ArrayList<>();
        for (Component<?> component : registrar.getComponents()) {
            String name = component.getName();
            // Components with a null name pass through unchanged, since the name labels the trace
            // section.
            Component<?> wrapped =
                    name == null ? component : component.withFactory(new TracingInterceptor(name, component));
            wrappedComponents.add(wrapped);
        }
        return wrappedComponents;
    }
}

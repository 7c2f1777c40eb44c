// Stand-in for Forge's event bus: calls the static @SubscribeEvent methods of the registered classes.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final Set<Method> listeners = new LinkedHashSet<>();

    // Takes the class's static @SubscribeEvent methods; registering twice changes nothing.
    public void register(Class<?> type) {
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1) {
                listeners.add(method);
            }
        }
    }

    // Calls each listener whose parameter accepts the event.
    public void post(Object event) {
        for (Method method : listeners) {
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

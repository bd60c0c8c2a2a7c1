/*
 * Builds a lookup from class to provider out of a set of Binding pairs given to the constructor.
 * Each pair's type becomes a key in a HashMap. If two bindings share a type, the one iterated
 * later replaces the earlier one.
 */
package binding;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BindingRegistry {
    private final Map bindings;

    {
        // The instance initializer runs before the constructor body, so the map exists when the
        // loop fills it.
        this.bindings = new HashMap();
    }

    public BindingRegistry(Set bindings) {
        Iterator iterator = bindings.iterator();

        while(iterator.hasNext()) {
            BindingRegistry.Binding binding = (BindingRegistry.Binding)iterator.next();
            // HashMap.put overwrites on a repeated key, so only one provider per type survives.
            this.bindings.put(binding.getType(), binding.getProvider());
        }

    }

    /**
     * The accessors are package-private, so only code in package binding can read a pair back.
     */
    public static class Binding {
        private final Class type;
        private final inject.BindingProvider provider;

        public Binding(Class type, inject.BindingProvider provider) {
            this.type = type;
            this.provider = provider;
        }

        final inject.BindingProvider getProvider() {
            return this.provider;
        }

        final Class getType() {
            return this.type;
        }
    }
}

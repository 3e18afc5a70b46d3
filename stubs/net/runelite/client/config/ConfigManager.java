// Stand-in for the client's plug-in framework: stores config values and answers config interfaces with them.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
    private final Map<String, String> values = new HashMap<>();

    public void setConfiguration(String group, String key, String value)
    {
        values.put(group + "." + key, value);
    }

    /** A proxy answering each method with the value set for its key, else with the interface's default. */
    @SuppressWarnings("unchecked")
    public <T extends Config> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            ConfigItem item = method.getAnnotation(ConfigItem.class);
            String value = item == null ? null : values.get(group + "." + item.keyName());
            if (value == null)
            {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            return parse(method.getReturnType(), value);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(Class<?> type, String value)
    {
        if (type == boolean.class)
        {
            return Boolean.parseBoolean(value);
        }
        if (type == int.class)
        {
            return Integer.parseInt(value);
        }
        if (type.isEnum())
        {
            return Enum.valueOf((Class<Enum>) type, value);
        }
        return value;
    }
}

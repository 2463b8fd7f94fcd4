/*
 * Loads ApplicationConfig objects from URLs and caches one per URL in a single shared loader. load
 * returns the cached object when present and otherwise parses the resource as SJIS. reload parses
 * again into the same cached object, so anyone holding it sees the new content. unload only
 * forgets the cache entry.
 */
package jp.drarelor.widget;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.drarelor.toolbox.xml.parser2.ParserException;

public class ApplicationConfigLoader {
    /**
     * Created eagerly, and the private constructor makes getInstance the only way to reach the
     * cache.
     */
    private static ApplicationConfigLoader instance = new ApplicationConfigLoader();
    private Map<URL, ApplicationConfig> configMap = new HashMap<URL, ApplicationConfig>();
    
    private ApplicationConfigLoader() {
    }
    
    public static ApplicationConfigLoader getInstance() {
        return instance;
    }
    
    public ApplicationConfig load(Class c, String resourceName) {
        try {
            URL url = c.getResource(resourceName);
            // A missing resource throws IOException inside the try, so callers receive it wrapped
            // in ApplicationConfigException.
            if (url == null) throwResourceNotFoundException(c, resourceName);
            return load(url);
        } catch (IOException e) {
            throw new ApplicationConfigException(e);
        }
    }
    
    public ApplicationConfig load(URL url) {
        if (hasConfig(url)) {
            return getConfig(url);
        }
        try {
            InputStream is = null;
            try {
                is = url.openStream();
                ApplicationConfig config = new ApplicationConfig();
                config.load(is, "SJIS");
                // An entry is cached only after config.load succeeds. A parse failure leaves no
                // entry, and the next load tries again.
                configMap.put(url, config);
                config.setSourceURL(url);
                return config;
            } finally {
                if (is != null) is.close();
            }
        } catch (Throwable e) {
            // Parse errors, stream errors and any other Throwable surface as
            // ApplicationConfigException, after the finally block has closed the stream.
            throw new ApplicationConfigException(e);
        }
    }
    
    private void throwResourceNotFoundException(Class c, String resourceName)
    throws IOException
    {
        throw new IOException("Resource not found: class=" + c.getName() + ", resourceName=" + resourceName);
    }
    
    public ApplicationConfig reload(ApplicationConfig config)
    throws IOException, ParserException
    {
        URL url = config.getSourceURL();
        // A config with no source URL, for example one not loaded through this loader, is
        // rejected.
        if (url == null) throw new IllegalArgumentException("The ApplicationConfig object don't have sourceURL");
        return reload(url);
    }
    
    public ApplicationConfig reload(Class c, String resourceName) {
        try {
            URL url = c.getResource(resourceName);
            if (url == null) throwResourceNotFoundException(c, resourceName);
            return reload(url);
        } catch (Throwable e) {
            throw new ApplicationConfigException(e);
        }
    }
    
    public ApplicationConfig reload(URL url) {
        // An uncached URL is loaded fresh; a cached one has its existing object refilled in place
        // rather than replaced.
        if (!hasConfig(url)) return load(url);
        try {
            InputStream is = null;
            try {
                is = url.openStream();
                ApplicationConfig config = getConfig(url);
                config.load(is, "SJIS");
                config.setSourceURL(url);
                return config;
            } finally {
                if (is != null) is.close();
            }
        } catch (Throwable e) {
            throw new ApplicationConfigException(e);
        }
    }
    
    public void unload(ApplicationConfig config) {
        if (config.getSourceURL() != null) {
            unload(config.getSourceURL());
        }
    }
    
    public void unload(URL url) {
        // The removed object is left untouched, and a later load of the same URL parses a new
        // object.
        if (!hasConfig(url)) return;
        configMap.remove(url);
    }
    
    public boolean hasConfig(URL url) {
        return configMap.containsKey(url);
    }
    
    public ApplicationConfig getCachedConfig(URL url) {
        return configMap.get(url);
    }
    
    /**
     * Behaves exactly like getCachedConfig, returning null when the URL is not cached.
     */
    public ApplicationConfig getConfig(URL url) {
        return configMap.get(url);
    }
}

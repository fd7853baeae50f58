package app.data;

import util.HashUtil;

/**
 * Holds the data host name and builds its base URL.
 */
public final class ApiHost {
    public static final ApiHost DEFAULT = new ApiHost("demohost");
    public final String host;

    public ApiHost(String host) {
        this.host = host;
    }

    /**
     * Builds the URL from a fixed scheme, the "data." prefix, the host and the ".example" suffix;
     * host is not validated.
     */
    public final String baseUrl() {
        return HashUtil.appendAndBuild(new StringBuilder("https://data."), this.host, ".example");
    }
}

package utils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Looks up the UUID of a Minecraft account by name through the profile API. The address can be
 * pointed elsewhere with the system property uuidfetcher.url.
 */
public class UUIDFetcher {

	/**
	 * Returns the account's UUID in its dashed form, as getUniqueId gives it, or null when the
	 * account does not exist or the lookup fails.
	 */
	public static UUID getUUID(String Name) {

		try {
			// The name is appended as it stands to the base address, which must end with a slash.
			URL url = new URL(System.getProperty("uuidfetcher.url", "https://api.mojang.com/users/profiles/minecraft/") + Name);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Any status other than 200 counts as no account and gives null.
			if (connection.getResponseCode() != 200) {
				return null;
			}
			try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				JsonObject profile = new JsonParser().parse(in).getAsJsonObject();
				String id = profile.get("id").getAsString();
				// The API sends the id as 32 characters without dashes; the pattern splits it
				// 8-4-4-4-12, so "0123456789abcdef0123456789abcdef" becomes
				// "01234567-89ab-cdef-0123-456789abcdef".
				return UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
			}
		} catch (Exception e) {
			// Any failure, including a missing id field, ends in null as well.
			return null;
		}
	}
}

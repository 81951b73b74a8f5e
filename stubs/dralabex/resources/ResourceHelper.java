// Stand-in for the maker's resource helper library, which no registry serves: it finds this
// app's resources by name.
package dralabex.resources;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {
	/**
	 * The id of the app's resource of that name and type; throws when there is none.
	 */
	public static int getResourceId(Context context, String name, String type) {
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());

		if (id == 0) throw new Resources.NotFoundException(type + "/" + name);

		return id;
	}
}

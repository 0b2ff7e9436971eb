// Stand-in for androidx.mediarouter's MediaRouteSelector (androidx.mediarouter is not served).
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.List;

public final class MediaRouteSelector
{
	private final List<String> mCategories;

	private MediaRouteSelector(List<String> categories)
	{
		mCategories = categories;
	}

	public List<String> getControlCategories()
	{
		return mCategories;
	}

	public static final class Builder
	{
		private final List<String> mCategories = new ArrayList<>();

		public Builder addControlCategory(String category)
		{
			if (!mCategories.contains(category))
				mCategories.add(category);
			return this;
		}

		public MediaRouteSelector build()
		{
			return new MediaRouteSelector(new ArrayList<>(mCategories));
		}
	}
}

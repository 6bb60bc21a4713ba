/*
 * Accepts a file name when it begins with the stored prefix, case-sensitively; the directory
 * argument is ignored.
 */
package app.filter;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter
{
	public final String prefix;
	
	public PrefixFilenameFilter(String value)
	{
		this.prefix = value;
	}
	
	@Override
	public final boolean accept(File dir, String name)
	{
		return name.startsWith(prefix);
	}
}

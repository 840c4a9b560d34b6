package unnamed;

/**
 * Tries the base converter's typed parses in order, then falls back to parsing text; a failed
 * parse is logged and the caller's default is returned.
 */
public class LenientConverter implements Converter
{
    private final Converter baseConverter;
    
    public LenientConverter()
    {
        this.baseConverter = new BasicConverter();
    }

    /**
     * [Lenient] Converts an object to a double. If the object is already a double, it is returned.
     * @param o the object to convert
     * @return the double value of the object, or the default value if object cannot be converted to a double
     */
    @Override
    public Double asDouble(Object o, Double defaultValue)
    {
        if(o == null)
        {
            return defaultValue;
        }

        Double d = baseConverter.parseDouble(o);
        if(d != null)
        {
            return d;
        }

        Integer i = baseConverter.parseInteger(o);
        if(i != null)
        {
            // An Integer is accepted when no Double could be read.
            return Double.valueOf(i);
        }

        String s = parseString(o);
        if(s != null)
        {
            try
            {
                // Double.valueOf also accepts text such as "NaN", "Infinity" and "1e3", and
                // ignores surrounding whitespace.
                return Double.valueOf(s);
            }
            catch (Exception exception)
            {
                Logger3.log(exception);
            }
        }

        return defaultValue;
    }

    /**
     * [Lenient] Converts an object to a float. If the object is already a float, it is returned.
     * @param o the object to convert
     * @return the float value of the object, or the default value if object cannot be converted to a float
     */
    @Override
    public Float asFloat(Object o, Float defaultValue)
    {
        if(o == null)
        {
            return defaultValue;
        }

        Float f = baseConverter.parseFloat(o);
        if(f != null)
        {
            return f;
        }

        Integer i = baseConverter.parseInteger(o);
        if(i != null)
        {
            // Large ints lose precision as floats: 16777217 becomes 16777216.0f.
            return Float.valueOf(i);
        }

        String s = parseString(o);
        if(s != null)
        {
            try
            {
                return Float.valueOf(s);
            }
            catch (Exception exception)
            {
                Logger3.log(exception);
            }
        }

        return defaultValue;
    }

    /**
     * [Lenient] Converts an object to an integer. If the object is already an integer, it is returned.
     * @param o the object to convert
     * @return the integer value of the object, or the default value if object cannot be converted to an integer
     */
    @Override
    public Integer asInteger(Object o, Integer defaultValue)
    {
        if(o == null)
        {
            return defaultValue;
        }

        Integer i = baseConverter.parseInteger(o);
        if(i != null)
        {
            return i;
        }

        // A Double is tried before a Float. intValue truncates toward zero (2.9 gives 2, -2.9
        // gives -2), NaN gives 0, and values out of range clamp to Integer.MIN_VALUE or MAX_VALUE.
        Double d = baseConverter.parseDouble(o);
        if(d != null)
        {
            return d.intValue();
        }

        Float f = baseConverter.parseFloat(o);
        if(f != null)
        {
            return f.intValue();
        }

        String s = baseConverter.parseString(o);
        if(s != null)
        {
            try
            {
                // Text like "2.5" throws here, is logged, and the default is returned.
                return Integer.valueOf(s);
            }
            catch (Exception exception)
            {
                Logger3.log(exception);
            }
        }

        return defaultValue;
    }

    /**
     * [Lenient] Converts an object to a boolean. If the object is already a boolean, it is returned. If the object is
     * a string, it is parsed with "Boolean.valueOf"
     * @param o the object to convert
     * @return the boolean value of the object, or the default value if object cannot be converted to a boolean
     */
    @Override
    public Boolean asBoolean(Object o, Boolean defaultValue)
    {
        if(o == null)
        {
            return defaultValue;
        }

        Boolean b = baseConverter.parseBoolean(o);
        if(b != null)
        {
            return b;
        }

        String s = baseConverter.parseString(o);
        if(s != null)
        {
            try
            {
                // Boolean.valueOf never throws and is true only for "true" in any case, so any
                // other text gives false, not the default.
                return Boolean.valueOf(s);
            }
            catch (Exception exception)
            {
                Logger3.log(exception);
            }
        }

        return defaultValue;
    }

    /**
     * Converts an object to a string. If object is a string, it is returned, otherwise a call is made to "String.valueOf"
     * @param o the object to convert
     * @return the string value of the object, or the default value if the object is null
     */
    @Override
    public String asString(Object o, String defaultValue)
    {
        if(o == null)
        {
            return defaultValue;
        }

        String v = baseConverter.parseString(o);
        if(v != null)
        {
            return v;
        }

        try
        {
            // String.valueOf calls toString, which can throw; the default is returned then.
            return String.valueOf(o);
        }
        catch (Exception exception)
        {
            Logger3.log(exception);
        }

        return defaultValue;
    }
}

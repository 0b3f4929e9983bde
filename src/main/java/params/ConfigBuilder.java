package params;

/** Builder of the ParamFactory that turns objects into JSON trees. */
public class ConfigBuilder {

    public ConfigBuilder applyDefaults() {
        return this;
    }

    public ParamFactory build() {
        return new ParamFactory();
    }
}

/*
 * Empty callback type that declares no methods and is passed to TemplateAdapter's constructor.
 */
package app.template.story;

public interface ScrollListener {
}

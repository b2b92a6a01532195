/*
 * Builds TypeReference objects from Kotlin or Java classes. createKotlinType maps the KClass to
 * its Java class and calls createJavaTypeWithArgs. That method ignores the type arguments and
 * calls createJavaType, so unless a subclass overrides them, all three methods end in
 * TypeReferences.of on a non-null class.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class ReflectionFactoryImpl implements ReflectionProvider {
  public static ReflectionFactoryImpl reflectionFactory;

  @Override
  public final TypeReference createKotlinType(KClass klass, TypeParameters arguments) {
    Class jClass = JvmClassMappingKt.getJavaClass(klass);
    return this.createJavaTypeWithArgs(jClass, arguments);
  }

  @Override
  public TypeReference createJavaType(Class cls) {
    Objects.requireNonNull(cls);
    return TypeReferences.of(cls);
  }

  @Override
  public TypeReference createJavaTypeWithArgs(Class cls, TypeParameters typeParameters) {
    Objects.requireNonNull(cls);
    return this.createJavaType(cls);
  }
}

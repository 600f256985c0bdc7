package cn.zenvavan.app.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将控件和布局文件进行绑定的一个注解<br>
 * value:annotaion 的参数，缺省参数的名字为value<br>
 * 例如：<br>
 * @Ann(R.id.button1)<br/>
 * 是为@Ann(value=R.id.button1)<br>
 * 两种情况：<br>
 * 1.作用于fields属性声明：View 类型绑定控件，String 类型绑定字符串资源<br>
 * 2.作用于方法：作为控件的点击响应，方法参数为空或只有一个View类类型参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
public @interface Ann {
    // Resource id, read as a view id for View fields and click methods and as a string id for
    // String fields.
    int value() default 0;
}

#!/bin/sh
# 安装 (如缺) 并启动 MariaDB, 建立 jdbc.properties 所指的库和用户
set -e
if [ ! -x /usr/sbin/mariadbd ]; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS commons CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'commons'@'localhost' IDENTIFIED BY 'commons';
GRANT ALL ON commons.* TO 'commons'@'localhost';"
